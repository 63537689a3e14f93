package com.evlavio.merge.cars;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

// 拉起五星弹窗
public abstract class ReviewHelper {

    /**
     * Called from the request's completion listener, so the task is already complete and
     * isSuccessful and getResult do not block.
     */
    public static void launchReview(ReviewManager manager, Activity activity, Task<ReviewInfo> task) {
        boolean jump = false;
        if (task.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(t -> {
                // The flow has finished. The API does not indicate whether the user
                // reviewed or not, or even whether the review dialog was shown. Thus, no
                // matter the result, we continue our app flow.
            });
        } else {
            // There was some problem; continue regardless of the result.
            jump = true;//拉不起五星弹窗时，直接跳转
        }

        // Only the failed-request path opens the store, so a successful request never leaves the
        // game for the Play Store.
        if (jump) {
            String packageName = activity.getPackageName();

            try {
                Uri uri = Uri.parse("market://details?id=" + packageName + "&showAllReviews=true");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack once the user leaves it.
                // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task separate from the game's.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // Handle error if Google Play is not available
                try {
                    // The web fallback has no flags, and any failure here is only logged, so on a
                    // device with no handler nothing is shown.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&showAllReviews=true");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void requestReview(Activity activity) {

        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The manager is captured by the listener, so the same instance that produced the
        // ReviewInfo launches the flow.
        request.addOnCompleteListener(given -> ReviewHelper.launchReview(manager, activity, given));
    }
}
