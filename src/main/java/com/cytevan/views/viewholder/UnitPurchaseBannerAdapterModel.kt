/*
 * Holds the banner list and the width-to-height ratio that UnitPurchaseBannerViewHolder applies;
 * by default the ratio is 1 and the list is empty.
 */
package com.cytevan.views.viewholder

import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class UnitPurchaseBannerAdapterModel(var ratio: Float = 1f,
                                     var banners: List<BannerModel> = mutableListOf()) : TypeViewModel(65538)
