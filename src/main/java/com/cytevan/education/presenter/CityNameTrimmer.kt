/*
 * Prepares a city name for the school query: blank input is returned as is, and anything else goes
 * through XUtil.removeCityLastChar.
 */
package com.cytevan.education.presenter

import com.cytevan.core.support.utils.XUtil
import rx.functions.Func1

object CityNameTrimmer : Func1<String, String> {
    override fun call(it: String): String {
        return if (it.isBlank()) {
            it
        } else {
            XUtil.removeCityLastChar(it)
        }
    }
}
