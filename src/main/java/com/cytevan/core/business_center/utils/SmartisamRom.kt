/*
 * Rom subclass pairing the ro.smartisan.version property key with the name SMARTISAN.
 */
package com.cytevan.core.business_center.utils

class SmartisamRom: Rom(){
    override fun propName(): String {
        return  "ro.smartisan.version"
    }

    override fun romName(): String {
        return "SMARTISAN"
    }
}
