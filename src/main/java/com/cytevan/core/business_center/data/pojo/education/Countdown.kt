/*
 * Carries a single countdown integer, zero by default, as a data class.
 */
package com.cytevan.core.business_center.data.pojo.education

import com.cytevan.core.business_center.model.pojo.BasePojo

data class Countdown(
        val countdown: Int = 0
) : BasePojo()
