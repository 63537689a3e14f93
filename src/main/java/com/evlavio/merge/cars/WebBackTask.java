package com.evlavio.merge.cars;

/**
 * Steps owner.webView back one page, or calls closePage when it has no history; does nothing
 * while it is null.
 */
public final class WebBackTask implements Runnable {

    public final Demagnetised owner;

    public WebBackTask(Demagnetised demagnetised) {
        this.owner = demagnetised;
    }

    @Override
    public final void run() {
        if (owner.webView != null) {
            if (owner.webView.canGoBack()) {
                owner.webView.goBack();
            } else {
                //如果无法返回,则关闭
                owner.closePage();
            }
        }
    }
}
