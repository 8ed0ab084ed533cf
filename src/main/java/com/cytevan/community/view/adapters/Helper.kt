/*
 * Maps view types to holder factories for the multi-type adapter that is passed in. View type 4098
 * builds an error holder, 4097 builds an empty holder, and two resource slot types build slot
 * holders through ResourceSlotFactory. Each factory inflates into the parent it receives without
 * attaching to it. Error and empty holders always span the full width in a staggered grid. Slot
 * holders span the full width unless the slot is a home recommend slot.
 */
package com.cytevan.community.view.adapters

import android.view.LayoutInflater
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.solt.ResourceSlotBaseViewHolder
import com.cytevan.core.business_center.views.solt.ResourceSlotFactory
import com.cytevan.core.business_center.views.viewholder.EmptyViewVIewHolder
import com.cytevan.core.business_center.views.viewholder.ErrorViewVIewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

internal class Helper(adapter: AbstractMultiAdapter<TypeViewModel>) :
    BaseHolderHelper<TypeViewModel>(adapter) {
    init {
        register(4098) {
            return@register ErrorViewVIewHolder(
                LayoutInflater.from(it?.context).inflate(
                    ErrorViewVIewHolder.ITEM_VIEW_LAYOUT_ID,
                    it,
                    false
                ), adapter
            )
                .apply {
                    setFullSpanIfStaggeredGridLayout()
                }
        }

        register(4097) {
            return@register EmptyViewVIewHolder(
                LayoutInflater.from(it?.context).inflate(
                    EmptyViewVIewHolder.ITEM_VIEW_LAYOUT_ID,
                    it,
                    false
                ), adapter
            )
                .apply {
                    setFullSpanIfStaggeredGridLayout()
                }
        }

        // Each slot type is registered under its own viewType, and its factory captures that
        // slotType to build the matching slot view with the adapter's activityHost.
        setOf(
            ResourceSlotType.HomePageTopBanner,
            ResourceSlotType.HRecommendShortVideoTopic,
        ).forEach { slotType: ResourceSlotType ->
            register(slotType.viewType) {
                return@register ResourceSlotBaseViewHolder(
                    ResourceSlotFactory.generateResourceSlot(
                        slotType,
                        adapter.activityHost,
                        it,
                        null
                    ),
                    adapter
                ).apply {
                    // Home recommend slots keep a single-column span in a staggered grid; all
                    // other slots span the full width.
                    if (!ResourceSlotFactory.isHomeRecommendSlot(slotType.slotType)) {
                        setFullSpanIfStaggeredGridLayout()
                    }
                }
            }
        }
    }
}
