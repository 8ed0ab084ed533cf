/*
 * Posts a QR string to clerk/bind as the request body and returns the server's wrapped string
 * reply.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Headers;

import rx.Observable;

public interface BindToShopService
{
    /**
     * The static headers mark both the request and the expected reply as JSON.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("clerk/bind")
    Observable<HttpResultBean<String>> bindToShop(@Body String qr);
}
