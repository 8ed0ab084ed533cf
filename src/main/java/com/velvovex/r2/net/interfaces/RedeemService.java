/*
 * Posts a redemption code request and receives the renewal result.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.RedeemPostBean;
import com.velvovex.r2.bean.RedeemResultBean;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述:兑换接口
 */
public interface RedeemService {

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("subscribe/codeRenew")
    Observable<HttpResultBean<RedeemResultBean>> redeem(@Body RedeemPostBean redeemPostBean);
}
