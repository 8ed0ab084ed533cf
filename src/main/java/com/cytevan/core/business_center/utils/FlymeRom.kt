/*
 * Identifies Flyme; with no property name, RomHelper matches it only through Build.DISPLAY.
 */
package com.cytevan.core.business_center.utils

internal class FlymeRom : Rom() {
    override fun romName(): String {
        return "FLYME"
    }

    override fun propName(): String {
        return ""
    }
}
