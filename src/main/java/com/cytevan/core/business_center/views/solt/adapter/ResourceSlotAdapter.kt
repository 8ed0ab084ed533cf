/*
 * Builds the slot views for a RecyclerView that mixes many resource slot kinds. When the holder
 * helper is created, it walks the factory's slot type set and registers one creator per type. Each
 * creator asks ResourceSlotFactory for a view and wraps it in a ResourceSlotBaseViewHolder. The
 * adapter also carries the host page name and action parameter required by
 * AuxiliaryPageEventInterface.
 */
package com.cytevan.core.business_center.views.solt.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.views.solt.ResourceSlotBaseViewHolder
import com.cytevan.core.business_center.views.solt.ResourceSlotFactory
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

/**
 * Each entry in ResourceSlotFactory.getSlotTypeSet() gets its own view type, and
 * externalRecyclerViewPool is passed to every slot view the factory builds.
 */
class ResourceSlotAdapter(
    activity: Activity,
    val externalRecyclerViewPool: RecyclerView.RecycledViewPool? = null
) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF), AuxiliaryPageEventInterface{
    /**
     * Both host fields start empty and are plain mutable properties, so whoever owns the adapter
     * must assign them for them to hold anything.
     */
    override var hostPageName: String = ""
    override var hostPageActionParam: String = ""

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {

                // The set is read once, when the helper is built, so a view type that is not in it
                // at that moment has no registered creator.
                for (item in ResourceSlotFactory.getSlotTypeSet()) {
                    // This lambda runs for every new holder of this view type, and it captures the
                    // current slot type as item.
                    register(item.viewType) { parent: ViewGroup? ->
                        val resourceSlotView = ResourceSlotFactory.generateResourceSlot(
                            item,
                            this@ResourceSlotAdapter.activityHost,
                            parent,
                            this@ResourceSlotAdapter.externalRecyclerViewPool
                        )

                        ResourceSlotBaseViewHolder(
                            resourceSlotView,
                            adapter,
                        ).also {
                            // Slots that are not home recommend slots take the whole row of a
                            // staggered grid. Recommend slots keep a single column.
                            if (!ResourceSlotFactory.isHomeRecommendSlot(item.slotType)) {
                                // non-recommend slots span the full width of a staggered grid
                                it.setFullSpanIfStaggeredGridLayout()
                            }
                        }
                    }

                }

            }
        }
    }



}
