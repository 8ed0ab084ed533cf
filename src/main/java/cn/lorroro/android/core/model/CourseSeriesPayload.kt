/*
 * Serializable wrapper for a list of series packages; a missing items field decodes as an empty
 * list.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CourseSeriesPayload(
    val items: List<CourseSeriesPackage> = emptyList(),
)
