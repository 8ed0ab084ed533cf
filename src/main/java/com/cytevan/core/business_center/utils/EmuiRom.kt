/*
 * Identifies EMUI by its version property or by the name EMUI.
 */
package com.cytevan.core.business_center.utils

internal class EmuiRom : Rom() {
    override fun romName(): String {
        return "EMUI"
    }

    override fun propName(): String {
        return "ro.build.version.emui"
    }
}
