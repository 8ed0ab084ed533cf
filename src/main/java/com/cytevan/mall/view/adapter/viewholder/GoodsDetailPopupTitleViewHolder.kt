/*
 * Holder for a popup title row; binding sets nothing, so the row shows whatever its inflated
 * layout contains.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class GoodsDetailPopupTitleViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<TypeViewModel>(itemView, adapter, true) {

    /**
     * No item data reaches the view.
     */
    override fun onBindView(item: TypeViewModel, position: Int) {
    }
}
