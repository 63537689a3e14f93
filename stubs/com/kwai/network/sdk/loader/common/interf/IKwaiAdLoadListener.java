// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: the
// listener of a load.
package com.kwai.network.sdk.loader.common.interf;

import com.kwai.network.sdk.loader.common.data.KwaiError;

public interface IKwaiAdLoadListener<T> {
    void onAdLoadSuccess(String trackId, T ad);

    void onAdLoadFailed(String trackId, KwaiError error);
}
