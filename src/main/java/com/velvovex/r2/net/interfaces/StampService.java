/*
 * Covers stamp cards: reading and updating the config, reading a member's stamp detail, and
 * adding, deleting and exchanging stamps. Every write is a POST with a JSON body bean. Reads are
 * GETs, one keyed by memberId.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.StampAddPostBean;
import com.velvovex.r2.bean.StampConfigBean;
import com.velvovex.r2.bean.StampDeletePostBean;
import com.velvovex.r2.bean.StampDetailBean;
import com.velvovex.r2.bean.StampExchangePostBean;
import com.velvovex.r2.bean.UpdateStampConfigPostBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:集章相关请求接口
 */
public interface StampService {

    /**
     * Reads the config with no parameters; updateStampConfig below writes it.
     */
    @GET("stamp/getConfig")
    Observable<HttpResultBean<StampConfigBean>> getStampConfig();

    /**
     * The admin path sets this write apart from the member-level stamp operations.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("admin/stamp/updateConfig")
    Observable<HttpResultBean<String>> updateStampConfig(@Body UpdateStampConfigPostBean bean);

    /**
     * memberId is an int query value, so it is always sent.
     */
    @GET("stamp/detail")
    Observable<HttpResultBean<StampDetailBean>> getStampDetail(@Query("memberId") int memberId);

    /**
     * The add request goes as a JSON body built from StampAddPostBean.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("stamp/add")
    Observable<HttpResultBean<String>> createStamp(@Body StampAddPostBean stampAddPostBean);

    /**
     * Deletion posts a body bean, unlike the order and poster deletes, which pass an id in a GET
     * query.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("stamp/delete")
    Observable<HttpResultBean<String>> deleteStamp(@Body StampDeletePostBean stampDeletePostBean);

    /**
     * The exchange reply is only a string, so any updated counts must be fetched again through
     * getStampDetail.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("stamp/exchange")
    Observable<HttpResultBean<String>> stampExchange(@Body StampExchangePostBean stampExchangePostBean);
}
