package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.PayStyleBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:支付方式获取相关请求
 */
public interface SupportTypeQueryService {

    /**
     * 查询支持的支付方式
     */
    @GET("shop/getSupportPayTypes")
    Observable<HttpResultBean<PayStyleBean>> getSupportPayType(@Query("type") String type);

}
