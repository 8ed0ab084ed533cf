/*
 * Registers three row kinds for a goods-combination list: a title, an item and a button. Each
 * factory inflates its layout from the adapter's host activity and passes the parent only for
 * layout params, with attachToRoot false. It then wraps the view in a holder that keeps the
 * adapter.
 */
package com.cytevan.mall.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.viewholder.CombineButtonViewHolder
import com.cytevan.mall.view.adapter.viewholder.CombineItemViewHolder
import com.cytevan.mall.view.adapter.viewholder.CombineTitleViewHolder

class GoodsCombineHolderHelper(adapter: AbstractMultiAdapter<TypeViewModel>) : BaseHolderHelper<TypeViewModel>(adapter) {
    companion object {
        /**
         * The types count up from this base: UNIT_TEXT is 65537, UNIT_ITEM 65538 and UNIT_BUTTON
         * 65539, so a new type should continue the chain.
         */
        private const val UNIT_BASE = 65536
        const val UNIT_TEXT = UNIT_BASE + 1
        const val UNIT_ITEM = UNIT_TEXT + 1
        const val UNIT_BUTTON = UNIT_ITEM + 1
    }
    init {
        register(UNIT_TEXT, { parent: ViewGroup? ->
            CombineTitleViewHolder(LayoutInflater.from(adapter.activityHost)
                    .inflate(R.layout.item_unit_combine_title, parent, false), adapter)
        })
        register(UNIT_ITEM, { parent: ViewGroup? ->
            CombineItemViewHolder(LayoutInflater.from(adapter.activityHost)
                    .inflate(R.layout.item_unit_combine_item, parent, false), adapter)
        })
        register(UNIT_BUTTON, { parent: ViewGroup? ->
            CombineButtonViewHolder(LayoutInflater.from(adapter.activityHost)
                    .inflate(R.layout.item_unit_combine_button, parent, false), adapter)
        })
    }
}
