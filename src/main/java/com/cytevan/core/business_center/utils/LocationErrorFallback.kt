/*
 * Turns any location error into a null location, so the stream continues instead of failing.
 */
package com.cytevan.core.business_center.utils

import com.cytevan.core.business_center.models.LocationModel
import rx.functions.Func1

object LocationErrorFallback : Func1<Throwable, LocationModel?> {
    override fun call(t: Throwable?): LocationModel? = null
}
