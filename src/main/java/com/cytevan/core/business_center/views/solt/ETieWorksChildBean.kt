/*
 * One image cell of the works grid. VIEW_TYPE is ten times the block's viewType plus one, so
 * viewType 5 gives 51.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ETieWorksChildBean(val cover: String) : TypeViewModel(VIEW_TYPE, "") {
    companion object {
        val VIEW_TYPE = ResourceSlotType.ETieWorksBlock.viewType * 10 + 1
    }
}
