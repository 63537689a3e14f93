/*
 * Robolectric tests that drive the app through Launcher.start and call. The first checks that a
 * review request, after two seconds of looper time, falls back to starting a market intent for the
 * app's reviews. The second opens a page, builds the Demagnetised activity from the intent that
 * the call started, and feeds the WebView's chrome and view clients by hand. It checks the
 * progress bar, the loading dialog and back navigation.
 */
package com.evlavio.merge.cars;

import static com.evlavio.merge.cars.launch.Launcher.call;
import static com.evlavio.merge.cars.launch.Launcher.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evlavio.engine.R;
import com.evlavio.merge.cars.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewPageTest {

    @Test
    public void reviewFallsBackToTheStoreLink() throws Exception {
        AppActivity activity = Launcher.start();
        call("requestReview");
        // The intent is read only after settle has run the looper, so the fallback has had its two
        // seconds to start it.
        settle(2000);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.evlavio.merge.cars&showAllReviews=true", store.getDataString());
    }

    @Test
    public void pageLoadsThenBackStepsAndCloses() throws Exception {
        AppActivity activity = Launcher.start();
        call("openPage", "http://localhost/help");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        Demagnetised page = Robolectric.buildActivity(Demagnetised.class, opened).setup().get();
        WebView web = page.webView;
        assertEquals("http://localhost/help", shadowOf(web).getLastLoadedUrl());
        assertTrue(page.loadingDialog.isShowing());
        // Progress 75 keeps the bar shown and 76 hides it, so checking both sides pins the page's
        // threshold between them.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 75);
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_progress).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 76);
        assertEquals(View.GONE, page.findViewById(R.id.page_progress).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost/help");
        assertFalse(page.loadingDialog.isShowing());

        // With a history, back steps the WebView back once and leaves the activity open; without
        // one, back finishes it.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
