/*
 * Asks which payment types a shop supports, filtered by a type string.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.PayStyleBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 描述:查询支持的支付方式
 */
public interface SupportPayTypeService {

    /**
     * type is a String, so passing null drops it from the query entirely.
     */
    @GET("shop/getSupportPayTypes")
    Observable<HttpResultBean<PayStyleBean>> getSupportPayTypes(@Query("type") String type);

}
