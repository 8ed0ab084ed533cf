/*
 * Implements OfflineMallDataSource by calling OfflineMallApi with a field selection string from
 * the nested Field object and passing the result through loadSchedulable. Nearby shops request the
 * full store detail. Shops for a goods item request only id, name and address.
 */
package com.cytevan.core.business_center.data.repository

import android.content.Context
import com.cytevan.core.business_center.data.net.OfflineMallApi
import com.cytevan.core.business_center.data.pojo.offline_mall.OfflineMallShopPojo
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import rx.Observable

class OfflineMallRepository(context: Context,
                            private var service: OfflineMallApi = OfflineMallApi.get()) : BaseRepository(context), OfflineMallDataSource {
    companion object {
        /**
         * Builds a repository with the default OfflineMallApi, for Java callers holding their own
         * context.
         */
        @JvmStatic
        fun create(context: Context): OfflineMallRepository {
            return OfflineMallRepository(context)
        }
    }

    /**
     * 附近门店列表
     */
    override fun getNearbyShops(map: Map<String, String>): Observable<List<OfflineMallShopPojo>> {
        return service.getNearbyShops(map, Field.GET_SHOPS).loadSchedulable()
    }

    /**
     * 商品下的门店列表
     */
    override fun getGoodsShops(goodsId: String, city: String): Observable<List<OfflineMallShopPojo>> {
        return service.getGoodsShops(goodsId, city, Field.GET_GOODS_SHOPS).loadSchedulable(false, false, false)
    }

    object Field : BaseField() {
        /**
         * Both images and cover use getImageSize(1f, 960), so changing the size means editing
         * both.
         */
        val GET_SHOPS = "{id,name,images(${getImageSize(1f, 960)}){url},address,longitude,latitude,phone,businessTime,businessTimeDescription,activities{icon,description},hasActivities,cover(${getImageSize(1f, 960)}){url}}"
        val GET_GOODS_SHOPS = "{id,name,address}"
    }
}
