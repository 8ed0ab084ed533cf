/*
 * Models one lesson entry inside an ELesson slot, with its title, price, route and report data.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ELessonChildBean(
    val title: String = "",
    val price: String = "",
    val route: String = "",
    val report: JsonObject = JsonObject()
) : TypeViewModel(VIEW_TYPE, title) {
    companion object{
        /**
         * Derived from the parent's view type, so a parent viewType of 5 gives child rows type 51.
         */
        val VIEW_TYPE = ResourceSlotType.ELesson.viewType*10+1
    }
}
