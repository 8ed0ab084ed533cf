package com.cytevan.core.support.utils

/**
 * OsRoms detects SMARTISAN through ro.smartisan.version or Build.DISPLAY.
 */
class SmartisamRom : Rom() {

    override fun romName(): String{
        return "SMARTISAN"
    }

    override fun propName(): String{
        return "ro.smartisan.version"
    }
}
