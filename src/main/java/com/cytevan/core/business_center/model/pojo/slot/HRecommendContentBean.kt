package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * @Description:  推荐内容
 */
data class HRecommendContentBean(var id: String, var route: String = "", var cover: String = "",
                                 var ratio: Float = 0f, var report: JsonObject = JsonObject(),
                                 var isStickyTop: Boolean) : ResourceSlotViewModel(ResourceSlotType.HRecommendContent.slotType, ResourceSlotType.HRecommendContent.viewType, id)
