/*
 * Dialog callback whose getCallback does nothing, used for buttons that only close.
 */
package com.cytevan.job.view.fragment

import com.cytevan.core.support.utils.XAlertDialogUtil

/**
 *
 * **Description**: 空实现
 *
 */
internal object NoOpCallback : XAlertDialogUtil.Callback {
    override fun getCallback() {}
}
