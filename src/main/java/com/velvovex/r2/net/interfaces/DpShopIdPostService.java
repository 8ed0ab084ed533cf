/*
 * Posts a PayEntryStatePostBean as JSON to admin/shop/updatePayEntry to update the shop's pay
 * entry, and returns the wrapped string reply.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.PayEntryStatePostBean;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The JSON headers are fixed on the method, and the bean is serialized by the converter the
 * Retrofit instance uses.
 */
public interface DpShopIdPostService
{
    /**
     * 更新支付入口
     *
     * @param postBean
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("admin/shop/updatePayEntry")
    Observable<HttpResultBean<String>> postDpShopId(@Body PayEntryStatePostBean postBean);
}
