/*
 * Carries a header slot's title, icon, more-link route and text, show flags for both, and a Gson
 * report object, registered under the HHeader slot and view types.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

data class HHeaderViewModel(
        val id: String = "",
        val title: String = "",
        val moreRoute: String = "",
        val icon: String = "",
        val showIcon: Boolean = false,
        val showMore: Boolean = false,
        val moreText: String = "",
        val report: JsonObject = JsonObject()
) : ResourceSlotViewModel(ResourceSlotType.HHeader.slotType, ResourceSlotType.HHeader.viewType, id)
