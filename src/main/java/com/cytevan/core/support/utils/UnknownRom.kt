package com.cytevan.core.support.utils

/**
 * Used when no other ROM matches; its empty prop name is never queried.
 */
class UnknownRom : Rom() {

    override fun romName(): String{
        return "UNKNOWN"
    }

    override fun propName(): String{
        return ""
    }
}
