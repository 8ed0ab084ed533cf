/*
 * Describes one navigation slot entry, with a name and pointVersion; its companion holds fixed
 * code strings.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * The code is also passed as the slot id to ResourceSlotViewModel, so two entries with equal codes
 * share an id, and the default empty code gives every default entry the same id.
 */
data class HNavViewModel(val code: String = "",
                         val name: String = "",
                         val pointVersion: String = "") : ResourceSlotViewModel(ResourceSlotType.HNav.slotType, ResourceSlotType.HNav.viewType, code) {
    companion object {
        const val HOME = "HOME"
        const val HOME_COMMUNITY = "HOME_COMMUNITY"
        const val HOME_FOLLOW = "HOME_FOLLOW"
        const val HOME_MALL = "HOME_MALL"
        const val HOME_RECOMMEND = "HOME_RECOMMEND"
        const val H_TEACHER_BLOCK = "H_TEACHER_BLOCK"
    }
}
