/*
 * Turns an optional location into a request for the shops that carry one goods item in that
 * location's city.
 */
package com.cytevan.mall.view.fragment

import com.cytevan.core.business_center.data.pojo.offline_mall.OfflineMallShopPojo
import com.cytevan.core.business_center.data.repository.OfflineMallDataSource
import com.cytevan.core.business_center.models.LocationModel
import rx.Observable
import rx.functions.Func1

internal class OfflineShopsByLocationFunc(val goodsId: String) : Func1<LocationModel?, Observable<out List<OfflineMallShopPojo>>> {
    override fun call(model: LocationModel?): Observable<out List<OfflineMallShopPojo>> {
        // A null location or a null city sends an empty city string.
        return OfflineMallDataSource.Factory.get().getGoodsShops(goodsId, model?.city ?: "")
    }

}
