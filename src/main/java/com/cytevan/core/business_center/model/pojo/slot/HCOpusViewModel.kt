/*
 * Holds one opus card's cover, user details and route, tagged with the HCOpus slot and view type.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * isCollect is the only var, so it can change in place; no field has a default.
 */
data class HCOpusViewModel(
        val id:String,
        val cover:String,
        val nickname:String,
        val avatarUrl:String,
        val hangingUrl:String,
        val verifiedType:String,
        var isCollect:Boolean,
        val route:String,
        val userId:String
) : ResourceSlotViewModel(ResourceSlotType.HCOpus.slotType, ResourceSlotType.HCOpus.viewType, id)
