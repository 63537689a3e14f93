/*
 * Hosts a WebView that loads the URL passed as the "url" intent extra, with JavaScript on. The
 * page progress bar is handed to ProgressChromeClient. A modal loading dialog covers the page
 * until the first load finishes, and then DismissDialogTask clears it on the UI thread. Back
 * presses go to WebBackTask. closePage dismisses the dialog before finishing the activity.
 */
package com.evlavio.merge.cars;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evlavio.engine.R;

/**
 * Shows the page at the "url" extra, with a progress bar and a loading dialog until it has loaded.
 */
public class Demagnetised extends Activity {
    public WebView webView;
    public ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page);
        ProgressBar progressBar = findViewById(R.id.page_progress);
        webView = findViewById(R.id.page_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                runOnUiThread(new DismissDialogTask(Demagnetised.this));
            }
        });
        // The dialog is shown before loadUrl starts, so it already exists when onPageFinished asks
        // for it to be dismissed.
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.page_loading));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        runOnUiThread(new WebBackTask(this));
    }

    /**
     * Runs the dismiss task directly on the calling thread instead of posting it, then finishes
     * the activity.
     */
    public void closePage() {
        new DismissDialogTask(this).run();
        finish();
    }
}
