/*
 * Requests the payment application data needed to start a payment.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.WxPayRequestBean;
import com.velvovex.r2.bean.WxPayResultBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述:微信支付相关接口
 */
public interface WxPayService {
    @POST("subscribe/payApply")
    Observable<HttpResultBean<WxPayResultBean>> getWxPayApplyInfo(@Body WxPayRequestBean wxPayRequestBean);
}
