/*
 * Rx mapping function with one shared instance that runs a city name through
 * XUtil.removeCityLastChar.
 */
package com.cytevan.education.interactor

import com.cytevan.core.support.utils.XUtil
import rx.functions.Func1

internal class CityNameTrimmer private constructor() : Func1<String, String> {
    companion object {
        val instance = CityNameTrimmer()
    }

    override fun call(cityName: String): String {
        return trimCityName(cityName)
    }

    private fun trimCityName(locatedCityName: String): String {
        // Blank names, like the empty timeout fallback, come back unchanged.
        return if (!locatedCityName.isBlank()) XUtil.removeCityLastChar(locatedCityName) else locatedCityName
    }
}
