/*
 * Wraps three poster endpoints: create one from a JSON body, list earlier posters, and delete one
 * by id. The methods share no state, and each returns an unsubscribed Observable.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.PosterCreateBean;
import com.velvovex.r2.bean.PosterHistoryBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:海报相关请求接口
 */
public interface PosterService {

    /**
     * The explicit JSON Content-Type and Accept headers go with the body that the configured
     * converter serializes from the bean.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("admin/poster/add")
    Observable<HttpResultBean<String>> createPoster(
            @Body PosterCreateBean bean
    );

    /**
     * Takes no parameters, so the server decides the list from the request context alone.
     */
    @GET("admin/poster/getList")
    Observable<HttpResultBean<List<PosterHistoryBean>>> getHistoryList(
    );

    /**
     * Deletion is a GET with the id in the query, not a POST body.
     */
    @GET("admin/poster/delete")
    Observable<HttpResultBean<String>> deletePoster(@Query("posterId") int posterId);
}
