/*
 * Holds one spec entry listed inside the SPEC_2 and SPEC_4 group beans; unlike them it carries no
 * view type of its own.
 */
package com.cytevan.core.business_center.model.bean.mall

data class GoodsSpecItemContentBean(
    /**
     * 营销标签
     */
    var marketingLabel: String = "",


    var specId: Int = 0,
    /**
     * 名称
     */
    var name: String = "",

    /**
     * 图片
     */
    var image: String = "",

    /**
     * 粘度值
     */
    var viscosity: Int = 0,

    /**
     * 质地
     */
    var texture: String = "",

    /**
     * 卖点
     */
    var sellingPoint: String = ""
)
