/*
 * Retrofit GET to admin/account/delete that sends accountId as a query parameter and returns a
 * wrapped string reply.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeleteOrderItemService
{
    @GET("admin/account/delete")
    public Observable<HttpResultBean<String>> deleteOrderItem(@Query("accountId") int accountId);

}
