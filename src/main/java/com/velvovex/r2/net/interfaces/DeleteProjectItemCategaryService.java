/*
 * Retrofit GET to admin/item/deleteCategory that deletes an item category by categoryId and
 * returns a wrapped string.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeleteProjectItemCategaryService
{
    @GET("admin/item/deleteCategory")
    Observable<HttpResultBean<String>> delete(@Query("categoryId") int categoryId);
}
