/*
 * OkHttp interceptor that rebuilds each outgoing URL. It adds a manufacturer parameter and then
 * every pair from AdSdk's tool params, and proceeds with the rewritten request. Parameters are
 * appended, so a key already in the URL appears twice.
 */
package Miritia;

import com.footscald.graverobber.AdSdk;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds to each request to the SDK's server the device maker and the Builder's ids, as query
 * parameters.
 */
public final class ParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder()
                .addQueryParameter("manufacturer", DeviceInfo.getManufacturer());
        // The map is read on every request, so changes to it affect later calls.
        for (Map.Entry<String, String> param : AdSdk.getAdTool().getParams().entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
