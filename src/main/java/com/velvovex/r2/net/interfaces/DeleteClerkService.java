/*
 * Retrofit GET to admin/clerk/delete that removes a clerk by clerkId and returns the wrapped
 * string reply.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DeleteClerkService
{
    @GET("admin/clerk/delete")
    public Observable<HttpResultBean<String>> deleteClerk(@Query("clerkId") int clerkId);
}
