/*
 * A Retrofit interface with one GET whose full address comes from the @Url argument, returning the
 * raw response body.
 */
package com.footscald.graverobber;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The SDK's requests to its server. Both the config and the control URL are settings of the
 * Builder, so each call takes the whole URL.
 */
public interface ApiService {

    @GET
    Call<ResponseBody> fetch(@Url String url);
}
