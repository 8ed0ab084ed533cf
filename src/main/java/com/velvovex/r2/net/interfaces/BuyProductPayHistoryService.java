/*
 * Retrofit GET to subscribe/payList that returns a list of BuyProductPayHistoryBean entries
 * wrapped in HttpResultBean and takes no parameters.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.BuyProductPayHistoryBean;
import com.velvovex.r2.bean.HttpResultBean;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface BuyProductPayHistoryService
{
    @GET("subscribe/payList")
    Observable<HttpResultBean<List<BuyProductPayHistoryBean>>> getPayHistoryList();
}
