/*
 * Serializable list of course categories; a missing items field decodes as an empty list.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CourseCategoryPayload(
    val items: List<CourseCategory> = emptyList()
)
