/*
 * Retrofit calls for instant pay orders, split by path into a user side under superAccount and a
 * shop admin side under admin/superAccount. Users create orders by a JSON POST and read their own
 * list and uncompleted count. The admin side deletes by superAccountId and reads the shop's list
 * and uncompleted count.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.InstantOrderBean;
import com.velvovex.r2.bean.InstantOrderListCountBean;
import com.velvovex.r2.bean.InstantPayCreateBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface InstantPayService
{
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("superAccount/create")
    Observable<HttpResultBean<String>> create(@Body InstantPayCreateBean instantPayCreateBean);

    @GET("admin/superAccount/delete")
    Observable<HttpResultBean<String>> delete(@Query("superAccountId") int superAccountId);

    @GET("admin/superAccount/getAll")
    Observable<HttpResultBean<List<InstantOrderBean>>> getShopOrderList();

    /**
     * The shop and user count calls return the same InstantOrderListCountBean shape and differ
     * only in path.
     */
    @GET("admin/superAccount/uncompleteNum")
    Observable<HttpResultBean<InstantOrderListCountBean>> getShopInstantOrderCount();

    @GET("superAccount/getList")
    Observable<HttpResultBean<List<InstantOrderBean>>> getUserOrderList();

    @GET("superAccount/uncompleteNum")
    Observable<HttpResultBean<InstantOrderListCountBean>> getUserInstantOrderCount();
}
