package com.evlavio.merge.cars;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Hides the bar once loading passes 75 percent; nothing here shows it again, so it stays gone for
 * later loads in the same WebView.
 */
public final class ProgressChromeClient extends WebChromeClient {
    public final ProgressBar progressBar;

    public ProgressChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress > 75) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
