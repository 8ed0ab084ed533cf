/*
 * Retrofit GET to common/getValue that reads a string value for a key the caller supplies.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface HomeDynamicTabService {

    @GET("common/getValue")
    public Observable<HttpResultBean<String>> getHomeDynamicTab(@Query("key") String key);

}
