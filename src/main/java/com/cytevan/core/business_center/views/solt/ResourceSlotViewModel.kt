/*
 * View model that keeps the slot's string type next to the int view type and id held by
 * TypeViewModel.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

open class ResourceSlotViewModel(type: String,viewType: Int, id: String): TypeViewModel(viewType, id) {

    var slotType: String


    init {
        this.slotType = type
    }
}
