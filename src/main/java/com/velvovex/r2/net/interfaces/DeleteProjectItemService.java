/*
 * Retrofit GET to admin/item/deleteItem that takes an itemId query parameter and returns a wrapped
 * string reply.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeleteProjectItemService
{
    @GET("admin/item/deleteItem")
    public Observable<HttpResultBean<String>> deleteProjectItem(@Query("itemId") int itemId);
}
