package com.cytevan.core.support.utils

/**
 * OsRoms checks VivoRom first, ahead of every other ROM.
 */
class VivoRom : Rom() {

    override fun romName(): String{
        return "VIVO"
    }

    override fun propName(): String{
        return "ro.vivo.os.version"
    }
}
