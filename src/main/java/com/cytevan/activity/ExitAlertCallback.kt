/*
 * Dialog callback that exits the whole app on confirm; AppStartActivity's failed-signature alert
 * uses its shared instance.
 */
package com.cytevan.activity

import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.helper.AppContextHelper

internal class ExitAlertCallback : XAlertDialogUtil.Callback {
    override fun getCallback() {
        AppContextHelper.businessApp().appExit()
    }

    companion object {
        val instance = ExitAlertCallback()
    }
}
