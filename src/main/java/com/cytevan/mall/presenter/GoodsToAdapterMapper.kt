/*
 * Wraps the goods-to-adapter-bean conversion as an RxJava Func1, so the shared instance can go
 * straight into Observable.map; ResourceTransFormerUtil does the conversion itself.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.models.slot.BaseAdapterBean
import com.cytevan.mall.util.ResourceTransFormerUtil
import rx.functions.Func1

internal class GoodsToAdapterMapper :Func1<MutableList<GoodsModel>, MutableList<BaseAdapterBean>>{
    companion object {
        val instance = GoodsToAdapterMapper()
    }
    override fun call(t: MutableList<GoodsModel>?): MutableList<BaseAdapterBean> {
        return ResourceTransFormerUtil.transformBaseAdapterBeanList(t)
    }
}
