/*
 * Data holder for one series course: text fields, a self-support flag, cover, route, its knowledge
 * points and a JSON report object.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ETieSeriesChildBean (
        val id: String,
        val name: String,
        val description: String,
        val isSelfSupport: Boolean,
        val cover: String,
        val route: String,
        val knowledgePoints: List<ETieSeriesKnowledgePointBean>,
        val report: JsonObject
) : TypeViewModel(VIEW_TYPE, "") {
        companion object {
                /**
                 * Computed once from the series viewType times 200 plus 1, for example viewType 3
                 * gives 601.
                 */
                val VIEW_TYPE: Int = ResourceSlotType.ETieSeries.viewType * 200 + 1
        }
}
