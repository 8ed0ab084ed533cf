/*
 * One item shown inside an ETieSeries slot; the report field is kept as raw JSON rather than
 * mapped to typed fields.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ETieSeriesKnowledgePointBean(
    val title: String,
    val cover: String,
    val description: String,
    val route: String,
    val report: JsonObject
) : TypeViewModel(VIEW_TYPE, ""){
    companion object {
        /**
         * The item view type is the slot view type times ten plus one, so a slot view type of 7
         * would give 71.
         */
        val VIEW_TYPE = ResourceSlotType.ETieSeries.viewType * 10 + 1
    }
}
