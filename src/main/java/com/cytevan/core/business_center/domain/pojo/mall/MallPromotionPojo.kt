/*
 * Holds one mall promotion as an immutable value: its type, name, notice and start/end times,
 * labels, route, purchase limits and nested flash-sale, stepwise and price details.
 */
package com.cytevan.core.business_center.domain.pojo.mall

import com.cytevan.core.business_center.model.pojo.BasePojo

/**
 * Every parameter has a default, so an instance can be built with no arguments; nullable fields
 * start as null and numbers as zero, and the generated equals and copy cover every field.
 */
data class MallPromotionPojo(
    val id : Int = 0,
    /**
     * 活动类型
     */
    val type : Int = 0,

    /**
     * 活动名称
     */
    val name : String? = null,

    /**
     * 促销商品结算方式
     */
    val settlementType : String? = null,

    /**
     * 活动提前通知时间
     */
    val advanceNoticeTime : Int = 0,

    /**
     * 活动开始时间
     */
    val startTime : Long = 0L,

    /**
     * 活动结束时间
     */
    val endTime : Long = 0L,

    /**
     * 秒级风格标签
     */
    val settlementLabel : String? = null,

    /**
     * 阶梯风格标签
     */
    val stepwiseLabel : String? = null,

    /**
     * 路由信息
     */
    val route : String? = null,

    val buyLimit : List<String>? = null,

    val flashSaleInfo: MallPromotionFlashSalePojo? = null,

    val stepwiseInfo: StepwiseInfoPojo? = null,

    /**
     * 促销描述信息
     */
    val description : String? = null,


    /**
     * 限购数量
     */
    val buyCountLimit : Int = 0,

    val priceInfo : GoodsPricePojo? = null
) : BasePojo()
