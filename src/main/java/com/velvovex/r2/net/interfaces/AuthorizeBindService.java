/*
 * Retrofit GET to user/authorizeBind that binds an authorization to the user and returns a wrapped
 * string reply.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AuthorizeBindService
{
    /**
     * appId and authType go out as decimal text, and a null accessToken or openId is dropped from
     * the query.
     */
    @GET("user/authorizeBind")
    Observable<HttpResultBean<String>> authorizeBind(@Query("appId") int appId,
                                      @Query("authType") int authType,
                                      @Query("accessToken") String accessToken,
                                      @Query("openId") String openId);
}
