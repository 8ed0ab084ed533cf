package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * slotType is kept apart from viewType, which goes to TypeViewModel, and can be reassigned later.
 */
open class ResourceSlotViewModel(slotType: String,viewType: Int, contentId: String): TypeViewModel(viewType, contentId) {

    var slotType: String


    init {
        this.slotType = slotType
    }
}
