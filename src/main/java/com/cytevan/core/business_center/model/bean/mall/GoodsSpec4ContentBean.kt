/*
 * Same fields as the SPEC_2 bean; only the SPEC_4 style code passed to TypeViewModel differs.
 */
package com.cytevan.core.business_center.model.bean.mall

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class GoodsSpec4ContentBean(
    /**
     * 标题
     */
    var title: String = "",
    var items: MutableList<GoodsSpecItemContentBean> = mutableListOf()
) : TypeViewModel(type = GoodsContentStyle.SPEC_4, uid = "0")
