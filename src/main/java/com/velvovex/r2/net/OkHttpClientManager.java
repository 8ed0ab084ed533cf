/*
 * Keeps one shared OkHttpClient with fixed timeouts and derives API clients from it. A derived
 * client first runs an optional caller-supplied interceptor, then a status check that turns any
 * non-200 response into CodeNot200Exception, so both Retrofit managers fail the same way on HTTP
 * errors.
 */
package com.velvovex.r2.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 店务通共用的 OkHttpClient：超时设置，HTTP 状态码不是 200 时以 CodeNot200Exception 失败
 */
public class OkHttpClientManager {
    private static OkHttpClientManager instance;
    private final OkHttpClient okHttpClient;

    private OkHttpClientManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 接口请求用的 client：在共用 client 上加状态码检查和给定的拦截器
     */
    OkHttpClient newApiClient(Interceptor commonParamInterceptor) {
        // newBuilder starts from the shared client's settings, so derived clients keep the
        // 15/20/20 second limits and share its connection pool.
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        if (commonParamInterceptor != null) {
            builder.addInterceptor(commonParamInterceptor);
        }
        // Added after the caller's interceptor, so it sees the request as that interceptor rewrote
        // it, and its exception passes back out through that interceptor.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Any code other than 200 fails, including other 2xx codes such as 204.
                if (response.code() != 200) {
                    // The response is closed before throwing so its connection is released; the
                    // caller never gets the error body.
                    response.close();
                    throw new CodeNot200Exception(response.code(), response.message());
                }
                return response;
            }
        });
        return builder.build();
    }
}
