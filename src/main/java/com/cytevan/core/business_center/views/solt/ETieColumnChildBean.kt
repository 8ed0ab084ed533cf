/*
 * Holds one ETieColumn child item's display data, route and report JSON, with a view type derived
 * from the parent slot's view type.
 */
package com.cytevan.core.business_center.views.solt

import com.google.gson.JsonObject
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ETieColumnChildBean(
        val id: String,
        val cover: String,
        val title: String,
        val nickname: String,
        val avatarUrl: String,
        val hangingUrl: String,
        val verifiedType: String,
        val route: String,
        val userId: String,
        val report: JsonObject
) : TypeViewModel(VIEW_TYPE) {

    companion object {
        /**
         * The parent view type times 100 plus 1, so a slot viewType of 7 gives 701.
         */
        val VIEW_TYPE = ResourceSlotType.ETieColumn.viewType.times(100).plus(1)
    }
}
