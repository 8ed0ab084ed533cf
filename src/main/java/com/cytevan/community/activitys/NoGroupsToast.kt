/*
 * Called as a plain function, it shows one fixed toast with no arguments.
 */
package com.cytevan.community.activitys

import com.cytevan.core.support.utils.XToastUtil

/*
 * 提示没有可选的版块
 */
internal object NoGroupsToast : () -> Unit {

    override fun invoke() {
        XToastUtil.showToast("没有可以选择的版块")
    }
}
