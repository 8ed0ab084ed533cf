/*
 * Bundles a mutable list of video-image banners and an image-only banner list into one
 * TypeViewModel item.
 */
package com.cytevan.education.view.viewholder.model

import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.video.banner.VideoImageBannerViewModel

/**
 * Passes 100 and an empty string to TypeViewModel; onlyImageBanner defaults to an empty list when
 * omitted.
 */
data class SchoolVideoBannerViewModel constructor(
    val banners: MutableList<VideoImageBannerViewModel>,
    val onlyImageBanner: List<ImageCollectionModel> = mutableListOf()) :
    TypeViewModel(100, "")
