/*
 * Holds one teacher entry for a typed list view, including profile, verification and route fields
 * plus a JSON report object; its view type is fixed by the companion rather than passed in.
 */
package com.cytevan.core.business_center.views.solt

import com.google.gson.JsonObject
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class ETieTeacherChildBean(
    val id: String,
    val nickname: String,
    val description: String,
    val introduce: String,
    val avatarUrl: String,
    val hangingUrl: String,
    val verifiedType: String,
    val cpmaVerifiedTypeUrl: String,
    val tieVerifiedType: String,
    val route: String,
    val userId: String,
    val report: JsonObject
) : TypeViewModel(VIEW_TYPE) {
    companion object {
        /**
         * Derived from the teacher block's view type: a block viewType of 7 gives 7 * 100 + 1 =
         * 701.
         */
        val VIEW_TYPE = ResourceSlotType.ETieTeacherBlock.viewType * 100 + 1
    }
}
