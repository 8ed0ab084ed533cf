/*
 * Has the same fields as the feed ad slot but is tagged with the MALL_AD_SLOT view-type code, so
 * TypeViewModel receives a different type code.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.ViewType

/**
 * As a data class, its equals, hashCode and copy cover only these five constructor values.
 */
data class MallAdSlotBean(
        override val id: String,
        override val title: String,
        override val image: String,
        override val route: String,
        override val ratio: Float
): TypeViewModel(ViewType.MALL_AD_SLOT.code, id), IAdSlotBean
