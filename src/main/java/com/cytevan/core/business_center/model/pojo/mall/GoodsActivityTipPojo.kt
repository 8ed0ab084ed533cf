/*
 * Data class for an activity tip whose image, title and route each default to null.
 */
package com.cytevan.core.business_center.model.pojo.mall

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.models.ImageModel

/**
 * Gson fills appRoute from either an appRoute or an app_route JSON key.
 */
data class GoodsActivityTipPojo(
    val image: ImageModel? = null,
    val title: String? = null,
    @SerializedName(value = "appRoute", alternate = ["app_route"])
    val appRoute: String? = null
) : BasePojo()
