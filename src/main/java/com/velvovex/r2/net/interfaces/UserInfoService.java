/*
 * Retrofit endpoints for account operations, each returning an Observable of the server's wrapped
 * result. Through RetrofitManager the token is added automatically. The token overload of
 * getUserInfo serves clients built without that interceptor. POST methods send their bean as a
 * JSON body.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.AutoUpgradeResultBean;
import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.LoginInfoResultBean;
import com.velvovex.r2.bean.ModifyTelPostBean;
import com.velvovex.r2.bean.ResetPasswordPostBean;
import com.velvovex.r2.bean.UserInfoResultBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 用户信息、登出、改手机号与重置密码
 */
public interface UserInfoService
{
    @GET("user/info")
    Observable<HttpResultBean<UserInfoResultBean>> getUserInfo();

    /**
     * 不带公共参数时自己传登录令牌
     */
    @GET("user/info")
    Observable<HttpResultBean<UserInfoResultBean>> getUserInfo(@Query("token") String token);

    @GET("user/autoUpgrade")
    Observable<HttpResultBean<AutoUpgradeResultBean>> autoUpgrade();

    @GET("user/logout")
    Observable<HttpResultBean<String>> logout();

    /**
     * These headers declare JSON; the bean itself is serialised by the Gson converter registered
     * in RetrofitManager.build.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/modifyTel")
    Observable<HttpResultBean<LoginInfoResultBean>> modifyTel(@Body ModifyTelPostBean bean);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/resetPassword")
    Observable<HttpResultBean<LoginInfoResultBean>> resetPass(@Body ResetPasswordPostBean bean);

    /**
     * The three reset endpoints share one request bean type and differ only in path and result
     * handling on the server.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/resetMjbPassword")
    Observable<HttpResultBean<LoginInfoResultBean>> resetMjbPass(@Body ResetPasswordPostBean bean);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/resetDwtPassword")
    Observable<HttpResultBean<LoginInfoResultBean>> resetDwtPass(@Body ResetPasswordPostBean bean);
}
