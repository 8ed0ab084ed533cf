/*
 * Holds the display data for one followed-course feed item and passes HomeFollowCourseViewHolder's
 * type constant and the item id to TypeViewModel.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class HomeFollowCourseBean(
    val id: String,
    val type: String,
    val avatarUrl: String,
    val avatarHangingUrl: String,
    val verifiedType: String,
    val userId: String,
    val name: String,
    val postTime: String,
    val title: String,
    val cover: String,
    val route: String,
    var showSubscribeButton: Boolean,
    var isPromotion: Boolean
) : TypeViewModel(HomeFollowCourseViewHolder.HOME_FOLLOW_COURSE, id)
