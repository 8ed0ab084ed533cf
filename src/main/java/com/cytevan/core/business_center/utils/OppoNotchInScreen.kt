/*
 * Reports a notch by asking the package manager, through the app-wide context, whether the device
 * declares a vendor-specific system feature.
 */
package com.cytevan.core.business_center.utils

import android.content.Context
import com.cytevan.core.support.utils.helper.AppContextHelper

internal class OppoNotchInScreen : NotchInScreen {

    override fun hasNotch(): Boolean {
        val context: Context = AppContextHelper.getContext()
        return context.packageManager.hasSystemFeature(
            "com.oppo.feature.screen.heteromorphism"
        )
    }

}
