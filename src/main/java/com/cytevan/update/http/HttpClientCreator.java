package com.cytevan.update.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient the update module's request and download adapters share (one connection
 * pool and dispatcher for both). Downloads of an apk take long, so the read timeout is generous.
 */
public final class HttpClientCreator {

    private static volatile OkHttpClient client;

    private HttpClientCreator() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientCreator.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();
                }
            }
        }
        return client;
    }
}
