/*
 * Holds one plain-text item of goods content, typed with the TEXT style code.
 */
package com.cytevan.core.business_center.model.bean.mall

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class GoodsTextContentBean(
        /**
         * 内容
         */
        var content: String = ""
) : TypeViewModel(GoodsContentStyle.TEXT, "0")
