/*
 * Declares one Retrofit GET to account/createInfo, whose RxJava Observable emits the wrapped clerk
 * creation info once it is subscribed.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.AccountClerkCreateInfoBean;
import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;

import rx.Observable;

public interface AccountClerkCreateInfoService
{
    @GET("account/createInfo")
    Observable<HttpResultBean<AccountClerkCreateInfoBean>> getClerkCreateInfo();
}
