package com.cytevan.core.business_center.model.pojo.community

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * 提示信息
 */
data class TipsPojo(
    /**
     * 提示
     */
    val text: String? = null,
    /**
     * app路由
     */
    @SerializedName(value = "appRoute", alternate = ["app_route"])
    val appRoute: String? = null
) : BasePojo()
