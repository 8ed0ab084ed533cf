/*
 * Declares three Retrofit GETs under admin/operatingData that read operating figures for a start
 * to end range: a list of monthly entries, a list of daily entries and one detail bean. All three
 * take the same start, end and exampleFlag query parameters, so a caller can pass one range to
 * each view. Each Observable sends its request only when it is subscribed.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.BussinessDay;
import com.velvovex.r2.bean.BussinessDetailBean;
import com.velvovex.r2.bean.BussinessMonth;
import com.velvovex.r2.bean.HttpResultBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BussinessDataService
{
    /**
     * start and end are plain strings with no format check here, and a null value leaves that
     * parameter out of the URL.
     */
    @GET("admin/operatingData/monthList")
    Observable<HttpResultBean<List<BussinessMonth>>> getBussinessMonth(@Query("start") String start,
                                                                       @Query("end") String end,
                                                                       @Query("exampleFlag") int exampleFlag);
    @GET("admin/operatingData/dayList")
    Observable<HttpResultBean<List<BussinessDay>>> getBussinessDay(@Query("start") String start,
                                                                   @Query("end") String end,
                                                                   @Query("exampleFlag") int exampleFlag);
    @GET("admin/operatingData/detail")
    Observable<HttpResultBean<BussinessDetailBean>> getBussinessDetailBean(@Query("start") String start,
                                                                           @Query("end") String end,
                                                                           @Query("exampleFlag") int exampleFlag);
}
