package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * @Description:  作品标题
 */
data class HOpusTitleViewModel(val id: String = "", val title: String = "") : ResourceSlotViewModel(ResourceSlotType.HOpusTitle.slotType, ResourceSlotType.HOpusTitle.viewType, id)
