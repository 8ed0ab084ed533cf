/*
 * Holds banner models and a ratio for a banner slot whose slot and view type are given by the
 * caller.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

/**
 * The two private type fields are only passed on to ResourceSlotViewModel; banners defaults to
 * empty.
 */
data class HBannerViewModel(
        val id: String = "",
        val ratio:Float=0F,
        val banners: List<BannerModel> = arrayListOf(),
        private val bannerSlotType : String,
        private val bannerViewType : Int,
        val bannerBusinessType: String
) : ResourceSlotViewModel(bannerSlotType, bannerViewType, id)
