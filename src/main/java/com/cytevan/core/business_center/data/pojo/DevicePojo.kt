/*
 * Holds a device's most frequent and latest visited city, each nullable.
 */
package com.cytevan.core.business_center.data.pojo

import com.cytevan.core.business_center.model.pojo.BasePojo

class DevicePojo(val oftenVisitCity: String?,
                 val lastVisitCity: String?
) : BasePojo() {
}
