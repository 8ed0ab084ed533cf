/*
 * Rom variant with an empty property name, so OsRoms detects it only by its name in the display
 * string.
 */
package com.cytevan.core.support.utils

class FlymeRom : Rom() {

    override fun romName(): String{
        return "FLYME"
    }

    override fun propName(): String{
        return ""
    }
}
