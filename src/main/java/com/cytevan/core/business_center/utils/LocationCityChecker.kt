/*
 * Replaces a missing, empty or literal "null" city on a non-null location with DeviceHelper's
 * often-visited city.
 */
package com.cytevan.core.business_center.utils

import com.cytevan.core.business_center.models.LocationModel
import rx.functions.Action1

object LocationCityChecker : Action1<LocationModel> {
    override fun call(t: LocationModel?) {
        val city = t!!.getCity()
        if (city.isNullOrEmpty() || city == "null") {
            t.setCity(DeviceHelper.oftenVisitCity)
        }
    }

}
