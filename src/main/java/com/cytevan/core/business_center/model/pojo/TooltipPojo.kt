/*
 * Describes a tooltip's position, offsets, reference, image, route and closing behaviour.
 */
package com.cytevan.core.business_center.model.pojo

import com.google.gson.annotations.SerializedName

/**
 * Gson reads closeTime and clickClose from either snake_case or camelCase keys; they default to 0
 * and false, while every other field defaults to null.
 */
data class TooltipPojo(
        val position: String? = null,
        val left: Int? = null,
        val right: Int? = null,
        val top: Int? = null,
        val bottom: Int? = null,
        val reference: String? = null,
        val image: TooltipImagePojo? = null,
        val appRoute: String? = null,
        @SerializedName(value = "close_time", alternate = ["closeTime"])
        val closeTime: Long = 0L,         //自动关闭时间
        @SerializedName(value = "click_close", alternate = ["clickClose"])
        val clickClose: Boolean = false  //点击后是否关闭
)
