/*
 * Holds the display fields of one HTopicBlock slot item; each field defaults to empty or zero, so
 * partial data still builds an instance.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * The id is both kept as this class's own property and handed to the parent constructor.
 */
data class HTopicBlockViewModel(
        val id: String = "",
        val title: String  = "",
        val image: String = "",
        val subTitle: String= "",
        val userName: String = "",
        val userLogo: String = "",
        val verifiedType: String = "",
        val readCount: Int = 0,
        val app_route: String = ""
) : ResourceSlotViewModel(type = ResourceSlotType.HTopicBlock.slotType, viewType = ResourceSlotType.HTopicBlock.viewType, id = id)
