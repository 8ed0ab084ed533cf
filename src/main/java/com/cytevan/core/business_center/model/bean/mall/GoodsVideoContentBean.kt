/*
 * Holds one video item of goods content, typed VIDEO; ratio for a 1280 by 720 video is about 1.78.
 */
package com.cytevan.core.business_center.model.bean.mall

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class GoodsVideoContentBean(
        /**
         * 视频地址
         */
        var url: String = "",

        /**
         * 封面图片
         */
        var cover: String = "",

        /**
         * w/h
         */
        var ratio: Float = 0f
) : TypeViewModel(GoodsContentStyle.VIDEO, "0")
