/*
 * Reduces a list of offline mall shops to its first element, or to null when the list is empty.
 */
package com.cytevan.mall.view.fragment

import com.cytevan.core.business_center.data.pojo.offline_mall.OfflineMallShopPojo
import rx.functions.Func1

internal object FirstShopFunc : Func1<List<OfflineMallShopPojo>, OfflineMallShopPojo?> {
    override fun call(list: List<OfflineMallShopPojo>): OfflineMallShopPojo? {
        return list.getOrNull(0)
    }
}
