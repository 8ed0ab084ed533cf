package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * @Description: 推荐资源
 */
data class HRecommendBean(var id: String = "", val cover: String = "", val animatedCover: String = "", val nickname: String = "",
                          val avatarUrl: String = "", val hangingUrl: String = "", val verifiedType: String = "", var isCollect: Boolean = false,
                          val route: String = "", val userId: String = "", val title: String = "", val ratio: Float = 0.0f,
                          val typeOfSlot: String, val typeOfView: Int, val report: JsonObject = JsonObject(),
                          var isStickyTop: Boolean, var viewCountString: String = ""
) : ResourceSlotViewModel(typeOfSlot, typeOfView, id)
