/*
 * Binds a goods row by passing the whole GoodsBean to the item view's setGoods; if the item view
 * is not a GoodsCardView, binding leaves it untouched.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.widgets.GoodsCardView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class GoodsItemViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<GoodsBean>(itemView, adapter, true) {

    override fun onBindView(item: GoodsBean, position: Int) {
        (itemView as? GoodsCardView)?.setGoods(item)
    }
}
