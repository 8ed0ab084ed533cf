/*
 * Each call adds one to friend_count in the user data held by UserDataUtil; the result is ignored.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.utils.UserDataUtil

internal object FollowAuthorOnSuccess: (Void?) -> Unit{
    override fun invoke(result: Void?) {
        UserDataUtil.getInstance().userData.friend_count++
    }
}
