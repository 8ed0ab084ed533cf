package com.cytevan.core.business_center.model.pojo

/**
 * 上传视频信息
 *
 */
class UploadVideoInfoPojo(val videoId: String? = null, val uploadAddress: String? = null, val uploadAuth: String? = null):BasePojo()
