/*
 * Builds a Retrofit with the same base URL, converters and status check but no token interceptor,
 * so each call must pass its own token.
 */
package com.velvovex.r2.net;

import retrofit2.Retrofit;

/**
 * 不带公共参数的 Retrofit，调用方自己传登录令牌
 */
public class RetrofitManagerNoCommonParam {
    private final Retrofit retrofit;

    public RetrofitManagerNoCommonParam() {
        retrofit = RetrofitManager.build(OkHttpClientManager.getInstance().newApiClient(null));
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
