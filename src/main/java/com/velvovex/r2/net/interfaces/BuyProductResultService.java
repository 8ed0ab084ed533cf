/*
 * Retrofit GET to subscribe/payResultCheck that reads a BuyProductResultBean for a subscription id
 * and a phone number.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.BuyProductResultBean;
import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BuyProductResultService
{
    /**
     * subscribeId goes out as decimal text and tel as given, and a null tel is left out of the
     * query.
     */
    @GET("subscribe/payResultCheck")
    Observable<HttpResultBean<BuyProductResultBean>> getBuyProductResult(@Query("subscribeId") int subscribeId,
                                                                         @Query("tel") String tel);
}
