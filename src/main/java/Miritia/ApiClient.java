/*
 * Sets up an OkHttp client with 10-second connect and read timeouts, retry on connection failure
 * and a ParamsInterceptor. A Retrofit ApiService is created on top of that client.
 */
package Miritia;

import com.footscald.graverobber.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiClient {


    public OkHttpClient httpClient;

    public ApiService service;

    public ApiClient() {
        // httpClient is always null in a new instance, so this block runs on every construction.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS).addInterceptor(new ParamsInterceptor()).retryOnConnectionFailure(true)
                    .build();
            // Retrofit resolves the service's relative paths against this base, which must end in
            // a slash.
            String BASE_URL = "http://localhost/";
            service = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(BASE_URL)
                    .build().create(ApiService.class);
        }
    }

}
