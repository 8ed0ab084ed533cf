/*
 * Returns a non-null location unchanged. For null it builds a new LocationModel carrying
 * DeviceHelper's often-visited city, which may itself be null.
 */
package com.cytevan.core.business_center.utils

import com.cytevan.core.business_center.models.LocationModel
import rx.functions.Func1

object LocationCityFiller : Func1<LocationModel?, LocationModel> {
    override fun call(locationModel: LocationModel?): LocationModel {
        val result = locationModel ?: LocationModel().also {
            it.setCity(DeviceHelper.oftenVisitCity)
        }

        return result
    }

}
