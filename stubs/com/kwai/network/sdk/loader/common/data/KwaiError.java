// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: a load
// or show failure.
package com.kwai.network.sdk.loader.common.data;

public class KwaiError {
    private final int code;
    private final String msg;

    public KwaiError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
