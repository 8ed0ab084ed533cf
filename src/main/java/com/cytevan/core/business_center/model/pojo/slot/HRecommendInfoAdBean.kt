/*
 * Models one recommended-info ad as a resource slot item, registered under the HRecommendInfoAd
 * slot and view types with its own id.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.google.gson.JsonObject
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * Only id and isStickyTop have no defaults, so callers must always supply both.
 */
data class HRecommendInfoAdBean(var id: String, var cover: String = "", var title: String = "", var ratio: Float = 0F,
                                var route: String = "", var report: JsonObject = JsonObject(),
                                var isStickyTop: Boolean): ResourceSlotViewModel(
        ResourceSlotType.HRecommendInfoAd.slotType,
        ResourceSlotType.HRecommendInfoAd.viewType,
        id)
