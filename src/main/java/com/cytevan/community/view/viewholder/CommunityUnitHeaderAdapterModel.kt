/*
 * Model for a section header row, holding a title and a subtitle.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CommunityUnitHeaderAdapterModel(val title: String, val subTitle: String): TypeViewModel(1048580)
