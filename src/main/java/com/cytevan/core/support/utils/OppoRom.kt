package com.cytevan.core.support.utils

/**
 * OsRoms detects OPPO through ro.build.version.opporom or Build.DISPLAY.
 */
class OppoRom : Rom() {

    override fun romName(): String{
        return "OPPO"
    }

    override fun propName(): String{
        return "ro.build.version.opporom"
    }
}
