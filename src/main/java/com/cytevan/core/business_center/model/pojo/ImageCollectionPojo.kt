/*
 * Groups four optional ImagePojo slots, s, m, l and w, with an imageId read from either imageId or
 * image_id.
 */
package com.cytevan.core.business_center.model.pojo

import com.google.gson.annotations.SerializedName

data class ImageCollectionPojo(
    val s: ImagePojo? = null,
    val m: ImagePojo? = null,
    val l: ImagePojo? = null,
    val w: ImagePojo? = null,
    @SerializedName(value = "imageId", alternate = ["image_id"])
    val imageId: String? = ""
) : BasePojo()
