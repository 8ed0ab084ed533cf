/*
 * Describes one course inside a course pair. The base gets an empty title, not the course's own
 * title.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ECourseChildBean(val title:String,val subTitle:String,val price:String,val cover:String,val labelUrl:String,val route:String,val report: JsonObject):TypeViewModel(VIEW_TYPE,""){
    companion object {
        /**
         * The parent pair's view type times ten plus one, so a pair type of 7 would give 71.
         */
        val VIEW_TYPE = ResourceSlotType.ECoursePair.viewType * 10 + 1
    }
}
