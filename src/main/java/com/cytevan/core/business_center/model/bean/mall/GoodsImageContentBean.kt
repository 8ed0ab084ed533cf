/*
 * Describes one image item of goods content, tagged with the IMAGE style code.
 */
package com.cytevan.core.business_center.model.bean.mall

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * A 300 by 200 image gives ratio 1.5.
 */
data class GoodsImageContentBean(
        /**
         * 图片地址
         */
        var url: String = "",
        /**
         * 图片跳转路由
         */
        var route: String = "",
        /**
         * w/h
         */
        var ratio: Float = 0f
) : TypeViewModel(GoodsContentStyle.IMAGE, "0")
