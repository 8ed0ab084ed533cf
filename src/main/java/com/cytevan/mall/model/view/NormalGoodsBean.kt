/*
 * Wraps a GoodsBean as a list row; type() returns the normal goods item layout id, which serves as
 * the row's view type.
 */
package com.cytevan.mall.model.view

import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.models.slot.BaseAdapterBean
import com.cytevan.mall.R

class NormalGoodsBean(val goods: GoodsBean) : BaseAdapterBean {
    override fun type(): Int {
        return R.layout.layout_normal_goods_item
    }
}
