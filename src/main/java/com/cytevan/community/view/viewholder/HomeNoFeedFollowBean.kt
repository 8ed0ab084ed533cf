/*
 * Model for one placeholder list item with a fixed view type and key.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class HomeNoFeedFollowBean(
    val id: String = ""
): TypeViewModel(1048584, "0")
