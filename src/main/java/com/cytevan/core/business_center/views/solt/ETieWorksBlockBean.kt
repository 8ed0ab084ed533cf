/*
 * Wraps one feed post's author details, post text and image list as a resource slot item for the
 * slot list.
 */
package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType

/**
 * The slot type and view type come from ResourceSlotType.ETieWorksBlock, and the post id serves as
 * the slot's id.
 */
data class ETieWorksBlockBean(
        val id:String,
        val nickname: String,
        val avatarUrl: String,
        val hangingUrl: String,
        val verifiedType: String,
        val userId: String,
        val address: String,
        val createTime: String,
        val description: String,
        val content: String,
        val images: List<ETieWorksChildBean>
) : ResourceSlotViewModel(ResourceSlotType.ETieWorksBlock.slotType, ResourceSlotType.ETieWorksBlock.viewType,id)
