package Miritia;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiClient {


    public OkHttpClient httpClient;

    public com.footscald.graverobber.Welrerel_2 service;

    public ApiClient() {
        // httpClient is always null in a fresh instance, so this branch always runs.
        if (httpClient == null) {
            // Connect and read each time out after 10 seconds, and failed connections are retried.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS).addInterceptor(new Welrerel_2()).retryOnConnectionFailure(true)
                    .build();
            String BASE_URL = "http://localhost/";
            service = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(BASE_URL)
                    .build().create(com.footscald.graverobber.Welrerel_2.class);
        }
    }

}
