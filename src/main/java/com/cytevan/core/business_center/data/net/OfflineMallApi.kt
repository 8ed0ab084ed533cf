/*
 * Declares two Retrofit GET endpoints for offline-mall shops: one lists the shops holding a goods
 * item in a given city, and the other lists nearby shops from filters the caller passes in a query
 * map next to fields. Both return a BaseBean-wrapped list of OfflineMallShopPojo. The companion
 * Factory returns OfflineMallApiMiddleware on a Kotlin proxy conflict reported by XCompat and
 * otherwise a ServiceFactory dynamic proxy.
 */
package com.cytevan.core.business_center.data.net

import com.cytevan.core.business_center.data.pojo.offline_mall.OfflineMallShopPojo
import com.cytevan.core.business_center.models.base.BaseBean
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.XCompat
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface OfflineMallApi {
    companion object Factory : Provider<OfflineMallApi>() {
        override fun create(): OfflineMallApi {
            return if (XCompat.isKotlinProxyConflict()) OfflineMallApiMiddleware() else ServiceFactory.getInstance().createDynamic(OfflineMallApi::class.java)
        }
    }

    /**
     * 获取商品门店列表
     * @param goodsId 商品id
     * @param cityName 城市名称
     */
    @GET("/v4/offline-mall/goods/{goodsId}/shops.json")
    fun getGoodsShops(
        @Path("goodsId") goodsId: String,
        @Query("city") cityName: String,
        @Query("fields") fields: String
    ): Call<BaseBean<List<OfflineMallShopPojo>>>

    /**
     * 获取附近门店列表
     */
    @GET("/v4/offline-mall/shops/nearby.json")
    fun getNearbyShops(
        @QueryMap req: Map<String, String>,
        @Query("fields") fields: String
    ): Call<BaseBean<List<OfflineMallShopPojo>>>
}
