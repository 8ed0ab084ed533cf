package com.cytevan.core.business_center.model.pojo

import com.google.gson.annotations.SerializedName

/**
 * 引导盒子
 */
data class GuideBoxPojo(
    /**
     * 盒子位置
     */
    val position: String?,
    /**
     * 标题
     */
    val title: String?,
    /**
     * 功能图标
     */
    val icon: String?,
    /**
     * 背景图片
     */
    val background: String?,
    /**
     * 路由
     */
    @SerializedName(value = "appRoute", alternate = ["app_route"])
    val appRoute: String?,
    /**
     * 描述
     */
    val description: String?,
    /**
     * 提示
     */
    val tips: String?
) : BasePojo()
