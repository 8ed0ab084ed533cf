/*
 * Describes one image by id, url, width, height and code.
 */
package com.cytevan.core.business_center.model.pojo

import com.google.gson.annotations.SerializedName

/**
 * imageId reads from either imageId or image_id; text fields default to empty strings and sizes to
 * 0.0.
 */
data class ImagePojo(@SerializedName(value = "imageId", alternate = ["image_id"])
                     val imageId: String? = "",
                     val url: String? = "",
                     val width: Double = 0.0,
                     val height: Double = 0.0,
                     val code: String? = ""
) : BasePojo()
