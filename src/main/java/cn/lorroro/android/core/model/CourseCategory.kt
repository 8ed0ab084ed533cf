/*
 * Describes a course category as a serializable tree node whose children list holds further nested
 * categories.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * When decoding, only id and title are required; any other missing field takes its empty or zero
 * default.
 */
@Serializable
data class CourseCategory(
    val id: String,
    val odooId: Int = 0,
    val legacyId: String = "",
    val title: String,
    val parentId: String = "",
    val pathText: String = "",
    val isHot: Boolean = false,
    val videoCount: Int = 0,
    val coverUrl: String = "",
    val appRoute: String = "",
    val children: List<CourseCategory> = emptyList()
)
