package com.cytevan.core.support.utils

/**
 * A phone maker's Android build: OsRoms picks the one whose system property [propName] is set or
 * whose [romName] appears in Build.DISPLAY.
 */
abstract class Rom {

    /** The name in upper case, as Build.DISPLAY shows it. */
    abstract fun romName(): String

    /** A system property only this ROM sets; "" when there is none to ask. */
    abstract fun propName(): String
}
