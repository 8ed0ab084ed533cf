/*
 * A Serializable description of one banner item: whether it is a video, its cover URL, and
 * optional video data.
 */
package com.cytevan.core.business_center.widgets.video.banner

import com.cytevan.core.business_center.models.community.VideoModel

import java.io.Serializable

data class VideoImageBannerViewModel(
        val isVideo: Boolean = false,
        val coverUrl: String = "",//封面url
        val videoModel: VideoModel? = null
) : Serializable
