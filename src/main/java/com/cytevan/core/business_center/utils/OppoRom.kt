package com.cytevan.core.business_center.utils

internal class OppoRom : Rom() {
    override fun romName(): String {
        return "OPPO"
    }

    override fun propName(): String {
        // sysRom picks this ROM when this property is non-empty or Build.DISPLAY contains "OPPO".
        return "ro.build.version.opporom"
    }
}
