package com.cytevan.core.business_center.model.bean.mall

/**
 * View types the content beans pass to TypeViewModel; each value must stay distinct.
 */
object GoodsContentStyle {

    /**
     * 商品内容主图样式
     */
    const val IMAGE = 0

    /**
     * 商品内容视频样式
     */
    const val VIDEO = 1

    /**
     * 商品内容文本样式
     */
    const val TEXT = 2

    /**
     * 商品内容SPEC 2样式
     */
    const val SPEC_2 = 3

    /**
     * 商品内容SPEC 4样式
     */
    const val SPEC_4 = 4
}
