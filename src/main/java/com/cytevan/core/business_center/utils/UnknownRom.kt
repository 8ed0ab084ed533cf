/*
 * Rom subclass that reports the ROM name UNKNOWN to its callers.
 */
package com.cytevan.core.business_center.utils

class UnknownRom : Rom() {
    override fun propName(): String {
        return ""
    }

    override fun romName(): String {
        return "UNKNOWN"
    }
}
