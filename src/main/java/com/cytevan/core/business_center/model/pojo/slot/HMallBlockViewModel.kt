/*
 * Describes a whole mall block slot, with a title, its tags and lists of goods grouped under
 * string keys.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * The id is built only from the mall block slot type, so every instance carries the same id.
 */
data class HMallBlockViewModel(
        val title: String = "美甲商城",
        val tags: List<HTMallBlockTagViewModel> = ArrayList(),
        val goods: Map<String, List<HMallBlockGoodsViewModel>> = mapOf()
) : ResourceSlotViewModel(ResourceSlotType.HMallBlock.slotType, ResourceSlotType.HMallBlock.viewType, "id:${ResourceSlotType.HMallBlock.slotType}")
