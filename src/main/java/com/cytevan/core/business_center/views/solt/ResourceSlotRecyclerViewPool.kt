/*
 * Shared recycled-view pool that, as it is built, raises the cache limit to eight views for each
 * slot view type and each sub-child view type that ResourceSlotFactory reports at that moment.
 */
package com.cytevan.core.business_center.views.solt

import androidx.recyclerview.widget.RecyclerView

class ResourceSlotRecyclerViewPool: RecyclerView.RecycledViewPool() {

    companion object {
        const val DEFAULT_CACHE_SIZE = 8
    }


    init {
        ResourceSlotFactory.getSlotTypeSet().forEach {
            this.setMaxRecycledViews(it.viewType, DEFAULT_CACHE_SIZE)
        }

        ResourceSlotFactory.getSubChildrenTypeSet().forEach {
            this.setMaxRecycledViews(it, DEFAULT_CACHE_SIZE)
        }
    }

}
