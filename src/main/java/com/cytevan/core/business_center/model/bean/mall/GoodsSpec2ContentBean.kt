/*
 * Describes a titled group of spec items, typed with the SPEC_2 style code; every instance passes
 * uid "0".
 */
package com.cytevan.core.business_center.model.bean.mall

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class GoodsSpec2ContentBean(
    /**
     * 标题
     */
    var title: String = "",
    var items: MutableList<GoodsSpecItemContentBean> = mutableListOf()
) : TypeViewModel(type = GoodsContentStyle.SPEC_2, uid = "0")
