package com.cytevan.core.business_center.model.view_model

/**
 * 视频类
 */
sealed class VideoTypeBean
