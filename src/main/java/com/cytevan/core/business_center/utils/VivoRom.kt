/*
 * Rom subclass pairing the ro.vivo.os.version property key with the name VIVO.
 */
package com.cytevan.core.business_center.utils

class VivoRom : Rom() {
    override fun propName(): String {
        return "ro.vivo.os.version"
    }

    override fun romName(): String {
        return "VIVO"
    }
}
