/*
 * Holds one splash screen entry with a start and end time; only isCached can change after
 * construction.
 */
package com.cytevan.core.business_center.domain.pojo

internal data class CacheableSplashScreenPojo(
    val id: String? = null,
    val image: String? = null,
    val appRoute: String? = null,
    val startTime: Long = 0,
    val endTime: Long = 0,
    var isCached: Boolean = false
)
