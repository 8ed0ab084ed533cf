/*
 * Data holder for one changeable-column child item, with title, cover, route and a JSON report
 * object, typed by a derived view type.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ETieChangeableChildBean(
        val title: String,
        val cover: String,
        val route: String,
        val report: JsonObject
) : TypeViewModel(VIEW_TYPE, "") {
    companion object {
        /**
         * Computed once from the column's viewType times 10 plus 1, for example viewType 5 gives
         * 51.
         */
        val VIEW_TYPE: Int = ResourceSlotType.ETieChangeableColumn.viewType * 10 + 1
    }
}
