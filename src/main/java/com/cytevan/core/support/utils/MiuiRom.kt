package com.cytevan.core.support.utils

/**
 * OsRoms detects MIUI through ro.miui.ui.version.name or Build.DISPLAY.
 */
class MiuiRom : Rom() {

    override fun romName(): String{
        return "MIUI"
    }

    override fun propName(): String{
        return "ro.miui.ui.version.name"
    }
}
