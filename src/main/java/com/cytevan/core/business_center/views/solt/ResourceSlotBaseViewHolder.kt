/*
 * Wraps a ResourceSlotProtocol in a RecyclerView holder: the slot supplies the item view, is
 * initialized once with the adapter, and then receives the attach, detach, recycle and bind calls
 * the holder relays.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class ResourceSlotBaseViewHolder<T : TypeViewModel>(val resourceSlot: ResourceSlotProtocol<T>, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<T>(resourceSlot.getItemView(),adapter, true, true) {
    init {
        // Runs during construction, so initWithAdapter always comes before any onBindItemView for
        // this slot.
        resourceSlot.initWithAdapter(adapter, this)
    }

    override fun attachedToWindow() {
        super.attachedToWindow()
        this.resourceSlot.attachedToWindow()
    }

    override fun detachedFromWindow() {
        super.detachedFromWindow()
        this.resourceSlot.detachedFromWindow()
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        this.resourceSlot.onViewRecycled()
    }

    override fun onBindView(item: T, position: Int) {
        this.resourceSlot.onBindItemView(this.itemView, item)
    }
}
