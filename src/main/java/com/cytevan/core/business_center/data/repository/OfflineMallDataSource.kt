/*
 * Declares the offline-mall store queries as observables of OfflineMallShopPojo lists. The
 * companion Factory builds an OfflineMallRepository on the application context.
 */
package com.cytevan.core.business_center.data.repository

import com.cytevan.core.business_center.data.pojo.offline_mall.OfflineMallShopPojo
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface OfflineMallDataSource {
    /**
     * The map is forwarded unchanged to OfflineMallApi.getNearbyShops.
     */
    fun getNearbyShops(map: Map<String, String>): Observable<List<OfflineMallShopPojo>>

    /**
     * 商品下的门店列表
     */
    fun getGoodsShops(goodsId: String, city: String): Observable<List<OfflineMallShopPojo>>

    companion object Factory : Provider<OfflineMallDataSource>() {
        override fun create(): OfflineMallDataSource = OfflineMallRepository(AppContextHelper.getContext())
    }
}
