// Stand-in for the Pangle ad network SDK (com.bytedance.sdk.openadsdk): an interstitial request.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
