package com.lorroro.plugin.media.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * 媒体播放进度
 *
 * percent 进度百分比
 **/
data class MediaPlaybackPojo(val percent: Float = 0F): BasePojo()
