/*
 * Retrofit GET to admin/shop/getBindDpShop that looks up a DpShopVO for a shop id.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.DpShopVO;
import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BindDpShopVOService
{
    /**
     * The Java parameter bindShopId travels under the query name shopId.
     */
    @GET("admin/shop/getBindDpShop")
    Observable<HttpResultBean<DpShopVO>> getBindShopVO(@Query("shopId") int bindShopId);
}
