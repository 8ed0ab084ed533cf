/*
 * Builds the app's single Retrofit instance for API calls. Its interceptor reads the current login
 * token on every request and appends it as a token query parameter, and then the derived client's
 * status check runs. Replies are read either as raw strings or as JSON through Gson and are
 * returned as RxJava Observables. clear drops the instance, so the next getInstance builds a fresh
 * one.
 */
package com.velvovex.r2.net;

import android.content.Context;

import com.velvovex.r2.constant.UrlConstant;
import com.velvovex.r2.datacontrol.LoginInfoDataControl;
import com.velvovex.r2.util.StringTools;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 店务通接口的 Retrofit：每个请求带上公共参数（登录令牌）
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager(final Context context) {
        Interceptor commonParams = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The token is read on every request rather than once at construction, so a login
                // after the instance exists is still picked up.
                String token = LoginInfoDataControl.getInstance(context).getToken();
                // A request that already carries a token query, such as getUserInfo(token), keeps
                // its own value instead of getting a second one.
                if (StringTools.isNotEmpty(token) && request.url().queryParameter("token") == null) {
                    HttpUrl url = request.url().newBuilder().addQueryParameter("token", token).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        };
        retrofit = build(OkHttpClientManager.getInstance().newApiClient(commonParams));
    }

    /**
     * Shared with RetrofitManagerNoCommonParam, so both use the same base URL and converters;
     * scalars comes first so String results are read raw before Gson is tried.
     */
    static Retrofit build(okhttp3.OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(UrlConstant.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so the static instance does not hold an Activity.
            instance = new RetrofitManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 丢弃当前实例，下次请求按当前的设置重新创建
     */
    public static synchronized void clear() {
        instance = null;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
