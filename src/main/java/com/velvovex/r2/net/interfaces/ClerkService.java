/*
 * Retrofit GETs for clerk lists: clerk/onJobList takes no parameter, while admin/clerk/list and
 * admin/performance/current share an isResigned flag that picks resigned or current staff.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.ClerkData;
import com.velvovex.r2.bean.ClerkPerformanceBean;
import com.velvovex.r2.bean.HttpResultBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The boolean isResigned is written into the query as the text true or false.
 */
public interface ClerkService
{
    @GET("clerk/onJobList")
    public Observable<HttpResultBean<List<ClerkData>>> getClerksOnJob();

    /**
     * 获取已离职或者在职的员工列表.
     *
     * @param isResigned 是否是离职员工列表
     */
    @GET("admin/clerk/list")
    public Observable<HttpResultBean<List<ClerkData>>> getClerkList(@Query("isResigned") boolean isResigned);

    /**
     * 员工提成汇总查询
     *
     * @param isResigned 是否是离职员工列表
     */
    @GET("admin/performance/current")
    public Observable<HttpResultBean<List<ClerkPerformanceBean>>> getClerkPerformance(@Query("isResigned") boolean isResigned);
}
