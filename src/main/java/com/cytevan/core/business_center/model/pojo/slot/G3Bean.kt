/*
 * Holds a G3 slot's id and its child items under the G3 slot and view types; both fields default
 * to empty.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class G3Bean(
        val id: String = "",
        val items: MutableList<G3ChildBean> = mutableListOf()
) : ResourceSlotViewModel(ResourceSlotType.G3.slotType, ResourceSlotType.G3.viewType, id)
