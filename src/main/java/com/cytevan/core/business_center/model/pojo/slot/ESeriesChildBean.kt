/*
 * Describes one lesson inside an ESeries slot; every field defaults to empty.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * The superclass gets VIEW_TYPE and this item's title.
 */
data class ESeriesChildBean(
        val title: String = "",
        val desc: String = "",
        val cover: String = "",
        val section1: String = "",
        val section2: String = "",
        val section3: String = "",
        val route: String = "",
        val report: JsonObject = JsonObject()) : TypeViewModel(VIEW_TYPE,title){
        companion object {
                /**
                 * Derived from the series view type: a series viewType of 5 gives 5*10+1 = 51.
                 */
                val VIEW_TYPE = ResourceSlotType.ESeries.viewType*10+1
        }


}
