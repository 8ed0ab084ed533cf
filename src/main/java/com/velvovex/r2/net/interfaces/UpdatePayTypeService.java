/*
 * Posts the shop's new payment-type states as JSON.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.UpdatePayTypeStates;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述:支付方式修改接口
 */
public interface UpdatePayTypeService {

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("admin/shop/updatePayType")
    Observable<HttpResultBean<String>> updatePayTypes(@Body UpdatePayTypeStates upBean);
}
