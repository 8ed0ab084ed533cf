/*
 * Shows a fixed "failed to load groups" toast and ignores the error code and message it receives.
 */
package com.cytevan.community.activitys

import com.cytevan.core.support.utils.XToastUtil

internal object GroupsRequestFailedToast : (Int, String?) -> Unit {

    override fun invoke(id: Int, msg: String?) {
        XToastUtil.showToast("请求版块信息失败，请稍后重试")
    }
}
