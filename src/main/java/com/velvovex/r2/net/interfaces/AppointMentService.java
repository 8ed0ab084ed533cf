/*
 * Retrofit GET to admin/book/getIncreaseNum that sends one date string and returns an
 * AppointMentIncreaseNumBean wrapped in HttpResultBean.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.AppointMentIncreaseNumBean;
import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AppointMentService
{
    /**
     * The date is sent as given, with no check on this side, and a null date leaves the parameter
     * out of the URL.
     */
    @GET("admin/book/getIncreaseNum")
    Observable<HttpResultBean<AppointMentIncreaseNumBean>> getAppointMentIncreaseNum(@Query("date") String date);
}
