/*
 * Retrofit GET to location/all that returns a list of ProvienceBean entries in one call, with no
 * parameters.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.ProvienceBean;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface CityService
{
    @GET("location/all")
    public Observable<HttpResultBean<List<ProvienceBean>>> getCitys();
}
