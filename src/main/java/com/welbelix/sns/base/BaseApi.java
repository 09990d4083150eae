/*
 * Builds Retrofit for one base URL, using an OkHttp client with a 15 s connect timeout and a 30 s
 * read timeout. The scalars converter returns bodies as plain strings, and the call adapter lets
 * calls return RxJava 2 types.
 */
package com.welbelix.sns.base;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseApi {

    /**
     * Makes a new client and Retrofit on every call, with nothing cached. Retrofit rejects a
     * baseUrl that does not end in "/".
     */
    public Retrofit getRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
