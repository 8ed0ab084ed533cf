/*
 * Retrofit GET to admin/performance/history that reads ClerkHistoryPerformancesBean for a start to
 * end range, with both values sent as query strings unchanged.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.ClerkHistoryPerformancesBean;
import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CLerkHistoryPerformanceService
{
    @GET("admin/performance/history")
    Observable<HttpResultBean<ClerkHistoryPerformancesBean>> getClerkHistoryPerformance(@Query("start") String start, @Query("end") String end);
}
