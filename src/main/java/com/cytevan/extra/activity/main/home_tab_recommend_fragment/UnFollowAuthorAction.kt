/*
 * Success callback that lowers friend_count in the shared user data by one, so 10 becomes 9; the
 * Void result is ignored.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.utils.UserDataUtil

internal object UnFollowAuthorAction : (Void?) -> Unit {
    override operator fun invoke(result: Void?) {
        val userDataModel = UserDataUtil.getInstance().userData
        userDataModel.friend_count = userDataModel.friend_count - 1
    }
}
