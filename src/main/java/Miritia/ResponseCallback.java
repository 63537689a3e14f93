/*
 * Turns Retrofit callbacks into two abstract methods, onSuccess with the body text and onError
 * with a message. Transport failures pass the throwable's message. A null body, or an empty body
 * with a non-2xx status, gives onError("").
 */
package Miritia;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback implements Callback {
    @Override
    public final void onFailure(Call call, Throwable throwable) {
        throwable.printStackTrace();
        onError(throwable.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        response.code();
        boolean answered = false;
        try {
            ResponseBody body = (ResponseBody) response.body();
            if (body == null) {
                onError("");
            } else {
                // Reads the whole body into one string, which can be done only once per response.
                String s = body.string();
                // A non-empty error body still reaches onSuccess, as does an empty body with a 2xx
                // status.
                if (TextUtils.isEmpty(s) && !response.isSuccessful()) {
                    onError("");
                } else {
                    // Set before onSuccess, so an exception thrown inside onSuccess is not
                    // reported again through onError.
                    answered = true;
                    onSuccess(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!answered) {
                onError("");
            }
        }
    }

    public abstract void onError(String message);

    public abstract void onSuccess(String body);
}
