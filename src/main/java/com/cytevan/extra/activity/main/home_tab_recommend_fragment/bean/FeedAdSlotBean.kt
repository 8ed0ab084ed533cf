/*
 * Holds one feed ad slot and passes the FEED_AD_SLOT view-type code and its id to TypeViewModel.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.ViewType

/**
 * As a data class, its equals, hashCode and copy cover only these five constructor values.
 */
data class FeedAdSlotBean(
        override val id: String,
        override val title: String,
        override val image: String,
        override val route: String,
        override val ratio: Float
): TypeViewModel(ViewType.FEED_AD_SLOT.code, id), IAdSlotBean
