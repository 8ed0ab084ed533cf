/*
 * Binds a text-only community unit row by passing the item and position to CommunityUnitHelper.
 * The helper is created lazily on the first bind with this holder, its item view and its adapter.
 * The holder has no views of its own.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import com.cytevan.community.view.viewholder.helper.CommunityUnitHelper
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import kotlin.LazyThreadSafetyMode

class CommunityUnitTextViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<CommunityUnitTextAdapterModel>(itemView, adapter,true) {
    private val helper: CommunityUnitHelper by lazy(LazyThreadSafetyMode.NONE) {
        CommunityUnitHelper(
            this,
            itemView,
            adapter
        )
    }
    override fun onBindView(item: CommunityUnitTextAdapterModel, position: Int) {
        helper.onBindView(item, position)
    }
}
