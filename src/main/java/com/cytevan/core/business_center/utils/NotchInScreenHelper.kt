/*
 * Picks an Oppo or Vivo notch checker once, from the detected ROM.
 */
package com.cytevan.core.business_center.utils

import com.cytevan.core.support.utils.OppoRom
import com.cytevan.core.support.utils.OsRoms
import com.cytevan.core.support.utils.VivoRom

object NotchInScreenHelper : NotchInScreen {

    private val notchInScreen: NotchInScreen? = when (OsRoms.sysRom) {
        is OppoRom -> {
            OppoNotchInScreen()
        }

        is VivoRom -> {
            VivoNotchInScreen()
        }

        else -> {
            null
        }
    }

    /**
     * ROMs without a checker always report false.
     */
    override fun hasNotch(): Boolean {
        return notchInScreen?.hasNotch() == true
    }

}
