/*
 * Carries one searched user's profile and follow state as a list row, passing VIEW_TYPE and its id
 * to TypeViewModel.
 */
package com.cytevan.extra.activity.user_search_result

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class UserBean(
    val id: String,
    val avatar: String,
    val verifiedType: String,
    val nickname: String,
    val introduce: String,
    val followerCount: Int,
    var isFriend: Boolean
) : TypeViewModel(VIEW_TYPE, id) {

    companion object {
        const val VIEW_TYPE = 100
    }

}
