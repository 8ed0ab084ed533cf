package com.lorroro.im

/**
 * Internal, so only code inside this module reads the app id.
 */
internal object Constants {
    /** IM SDK app id */
    val SDKAPPID = 0
}
