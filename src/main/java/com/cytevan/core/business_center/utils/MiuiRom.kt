package com.cytevan.core.business_center.utils

internal class MiuiRom : Rom() {
    override fun romName(): String {
        return "MIUI"
    }

    override fun propName(): String {
        // sysRom picks this ROM when this property is non-empty or Build.DISPLAY contains "MIUI".
        return "ro.miui.ui.version.name"
    }
}
