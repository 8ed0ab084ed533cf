/*
 * Groups registration and the sending of SMS verification codes. Registration posts a JSON bean
 * and gets login info back. The three code-sending methods take identical query parameters and
 * differ only in their path.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.LoginInfoResultBean;
import com.velvovex.r2.bean.RegisterPostBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:注册接口请求相关
 */
public interface RegisterService {
    /**
     * Returns LoginInfoResultBean, the same type a login response would use, so a caller can treat
     * a successful registration as logged in.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("user/register")
    Observable<HttpResultBean<LoginInfoResultBean>> register(@Body RegisterPostBean registerPostBean);


    /**
     * All three send methods pass tel, countryCode, ip and usage as query values. Retrofit omits
     * any of the three Strings when it is null, while usage, an int, is always sent.
     */
    @GET("user/sendVerifyCode")
    Observable<HttpResultBean<String>> sendSmsVerifyCode(@Query("tel") String tel,
                                                         @Query("countryCode") String countryCode,
                                                         @Query("ip") String ip,
                                                         @Query("usage") int usage);

    /**
     * Same parameters as sendSmsVerifyCode; only the path segment differs.
     */
    @GET("user/sendDwtVerifyCode")
    Observable<HttpResultBean<String>> sendSmsDwtVerifyCode(@Query("tel") String tel,
                                                            @Query("countryCode") String countryCode,
                                                            @Query("ip") String ip,
                                                            @Query("usage") int usage);

    /**
     * Same parameters again, sent to a third path.
     */
    @GET("user/sendMjbVerifyCode")
    Observable<HttpResultBean<String>> sendSmsMjbVerifyCode(@Query("tel") String tel,
                                                            @Query("countryCode") String countryCode,
                                                            @Query("ip") String ip,
                                                            @Query("usage") int usage);
}
