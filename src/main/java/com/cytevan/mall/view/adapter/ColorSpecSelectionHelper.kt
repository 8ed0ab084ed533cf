/*
 * Registers one holder factory per spec and suit view type in the constructor. Each factory
 * inflates its row layout from the adapter's activity host into the given parent without attaching
 * it, then wraps that view in the matching holder bound to the adapter.
 */
package com.cytevan.mall.view.adapter

import android.view.LayoutInflater
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.viewholder.RecommendGoodsSuitViewHolder
import com.cytevan.mall.view.adapter.viewholder.SpecHeadViewHolder
import com.cytevan.mall.view.adapter.viewholder.SpecS4ItemViewHolder
import com.cytevan.mall.view.adapter.viewholder.SpecTabSelectViewHolder

class ColorSpecSelectionHelper(adapter: AbstractMultiAdapter<TypeViewModel>) : BaseHolderHelper<TypeViewModel>(adapter) {
    companion object {
        /**
         * Each type adds a distinct bit to this base, e.g. UNIT_SPEC_HEADER = 65536 + 0x8 = 65544.
         * The values must stay distinct so that each type picks the right factory.
         */
        private const val UNIT_BASE = 65536

        const val UNIT_RECOMMEND_GOODS_SUIT             = UNIT_BASE + 0x1
        const val UNIT_SPEC_TAB_SELECT                  = UNIT_BASE + 0x2

        const val UNIT_SPEC_S4_ITEM                     = UNIT_BASE + 0x4

        const val UNIT_SPEC_HEADER                      = UNIT_BASE + 0x8
    }

    init {
        register(UNIT_RECOMMEND_GOODS_SUIT) { group ->
            return@register with(RecommendGoodsSuitViewHolder) {
                RecommendGoodsSuitViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_recommend_goods_suit, group, false), adapter)
            }
        }

        register(UNIT_SPEC_TAB_SELECT) { group ->
            return@register with(SpecTabSelectViewHolder) {
                SpecTabSelectViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_spec_tab_select, group, false), adapter)
            }
        }

        register(UNIT_SPEC_S4_ITEM) { group ->
            return@register with(SpecS4ItemViewHolder) {
                SpecS4ItemViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_spec_s4_item, group, false), adapter)
            }
        }

        // Built directly, with no companion scope, unlike the three factories above.
        register(UNIT_SPEC_HEADER) { group ->
            return@register SpecHeadViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_spec_head, group, false), adapter)
        }
    }
}
