/*
 * Wraps a list of recommended experts as one list item of a fixed view type.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class FollowRecommendedAdapterModel(val expertList:List<RecommendExpertItemModel>): TypeViewModel(1048583)
