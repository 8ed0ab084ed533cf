/*
 * Retrofit GET to admin/shop/queryDpShop that looks up a DpShopVO by its code.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.DpShopVO;
import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DpShopVOService
{
    /**
     * The Java parameter dpShopCode travels under the query name dpCode.
     */
    @GET("admin/shop/queryDpShop")
    Observable<HttpResultBean<DpShopVO>> getDpShopVO(@Query("dpCode") String dpShopCode);
}
