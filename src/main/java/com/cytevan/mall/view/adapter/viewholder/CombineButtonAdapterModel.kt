/*
 * List row model holding a promotion id and tab position, passed to its base as view type 65539.
 */
package com.cytevan.mall.view.adapter.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CombineButtonAdapterModel constructor(
    /**
     * 当前促销id
     */
    val promotionId: String,
    /**
     * 底部tab显示位置
     */
    val groupLocation: Int = 0


) : TypeViewModel(65539, "DATA_ID_ALWAYS_CHANGE")
