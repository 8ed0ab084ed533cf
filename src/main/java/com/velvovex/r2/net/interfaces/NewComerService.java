/*
 * Retrofit GET to admin/shop/newcomerTask that returns a list of NewComerTaskBean entries and
 * takes no parameters.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.NewComerTaskBean;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface NewComerService
{
    @GET("admin/shop/newcomerTask")
    Observable<HttpResultBean<List<NewComerTaskBean>>> getNewComerTasks();
}
