/*
 * A one-method contract that reports whether the screen has a notch.
 */
package com.cytevan.core.business_center.utils

interface NotchInScreen {

    fun hasNotch(): Boolean
}
