/*
 * Carries the banners to display and the width-to-height ratio that the banner holder divides the
 * screen width by.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolBannerViewModel(val banners: List<BannerModel>, val ratio: Float) : TypeViewModel(100, "")
