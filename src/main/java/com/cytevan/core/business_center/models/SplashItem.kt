/*
 * Pairs a resource id with four edge floats, each defaulting to -1.
 */
package com.cytevan.core.business_center.models

data class SplashItem(val resourceId: Int,
                 val left: Float = -1f,
                 val top: Float = -1f,
                 val right: Float = -1f,
                 val bottom: Float = -1f)
