/*
 * Fetches the shop's settings status in one call.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;
import com.velvovex.r2.bean.ShopSetStatusBean;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 描述:用于查询设置相关的服务
 */
public interface SettingService {
    /**
     * Takes no arguments, so what it returns depends on the request context alone.
     */
    @GET("admin/shop/getSetStatus")
    Observable<HttpResultBean<ShopSetStatusBean>> getShopSetStatus();
}
