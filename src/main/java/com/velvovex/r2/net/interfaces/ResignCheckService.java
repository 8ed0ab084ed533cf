/*
 * Asks the server about one clerk's resignation by clerk id.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.ResignCheckResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ResignCheckService {

    /**
     * clerkId is an int query value, so it is always sent, 0 included.
     */
    @GET("admin/clerk/resignCheck")
    Observable<HttpResultBean<ResignCheckResultBean>> resignCheckData(@Query("clerkId") int clerkId);

}
