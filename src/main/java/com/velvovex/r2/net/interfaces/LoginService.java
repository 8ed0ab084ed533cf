/*
 * Declares the account entry calls: password login by phone, auth login, several upgrade requests
 * keyed by Dwt or Mjb phone or by Mjb auth, and SMS code checks. Each verify GET returns only a
 * string reply, and every upgrade POST returns UpgradeByDwtTelResultBean. The code sets no order
 * between a verify call and an upgrade call, so any sequencing belongs to the caller.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.AuthLoginResultBean;
import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.LoginInfoResultBean;
import com.velvovex.r2.bean.UpgradeAutoByDwtTelPostBean;
import com.velvovex.r2.bean.UpgradeByAuthPostBean;
import com.velvovex.r2.bean.UpgradeByDwtTelPostBean;
import com.velvovex.r2.bean.UpgradeByDwtTelResultBean;
import com.velvovex.r2.bean.UpgradeByMjbTelPostBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LoginService
{
    /**
     * tel, password and countryCode travel as query parameters of a GET. A null countryCode is
     * left out of the query rather than sent empty.
     */
    @GET("user/login")
    public Observable<HttpResultBean<LoginInfoResultBean>> login(@Query("tel") String tel,
                                                                 @Query("password") String password,
                                                                 @Query("countryCode") String countryCode
                                                                 );
    /**
     * authType is sent as decimal text, and a null code, accessToken or openId is left out of the
     * query.
     */
    @GET("user/authLogin")
    public Observable<HttpResultBean<AuthLoginResultBean>> authLogin(@Query("code") String authCode,
                                                       @Query("authType") int authtype,
                                                       @Query("accessToken") String accessToken,
                                                       @Query("openId") String openid);

    /**
     * The phone-based upgrade POSTs share the same JSON headers and return type and differ only in
     * path and request bean.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("user/upgradeByDwtTel")
    public Observable<HttpResultBean<UpgradeByDwtTelResultBean>> upgradeByDwtTel(@Body UpgradeByDwtTelPostBean requestBean);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("user/upgradeByMjbTel")
    public Observable<HttpResultBean<UpgradeByDwtTelResultBean>> upgradeByMjbTel(@Body UpgradeByMjbTelPostBean requestBean);

    /**
     * This call has its own path, user/autoUpgradeByDwtTel, and its own
     * UpgradeAutoByDwtTelPostBean, separate from upgradeByDwtTel.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("user/autoUpgradeByDwtTel")
    public Observable<HttpResultBean<UpgradeByDwtTelResultBean>> upgradeAutoByDwtTel(@Body UpgradeAutoByDwtTelPostBean requestBean);

    /**
     * The three verify GETs share the countryCode, tel, verifyCode and usage parameters and differ
     * only in path. usage is a plain int with no named values here.
     */
    @GET("user/verifyDwtTel")
    public Observable<HttpResultBean<String>> verifyDwtSmsCode(@Query("countryCode") String countryCode,
                                                               @Query("tel") String tel,
                                                               @Query("verifyCode") String code,
                                                               @Query("usage") int usage);

    //Mjb 账号升级——短信码校验接口
    @GET("user/verifyMjbTel")
    public Observable<HttpResultBean<String>> verifyMjbSmsCode(@Query("countryCode") String countryCode,
                                               @Query("tel") String tel,
                                               @Query("verifyCode") String code,
                                               @Query("usage") int usage);

    //Mjb 授权升级的接口
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("user/upgradeByMjbAuth")
    public Observable<HttpResultBean<UpgradeByDwtTelResultBean>> upgradeByAuth(@Body UpgradeByAuthPostBean postBean);

    //通用短信码校验
    @GET("user/verifyTel")
    public Observable<HttpResultBean<String>> verifySmsCode(@Query("countryCode") String countryCode,
                                                            @Query("tel") String tel,
                                                            @Query("verifyCode") String code,
                                                            @Query("usage") int usage);
}
