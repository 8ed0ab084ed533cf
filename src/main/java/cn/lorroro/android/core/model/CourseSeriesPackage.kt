/*
 * Holds one course series as a serializable value: plain text fields, version strings and two
 * lesson lists, one of strings and one of CourseLesson items.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Only id and title lack defaults, so decoding fails without them; any other absent field becomes
 * an empty string or empty list.
 */
@Serializable
data class CourseSeriesPackage(
    val id: String,
    val categoryTitle: String = "",
    val title: String,
    val subtitle: String = "",
    val meta: String = "",
    val lessons: List<String> = emptyList(),
    val lessonItems: List<CourseLesson> = emptyList(),
    val courseSeriesKey: String = "",
    val seriesPriceText: String = "",
    val rightsText: String = "",
    val rightsVersion: String = "",
    val contentVersion: String = "",
    val updatedAt: String = "",
    val legacyId: String = "",
    val appRoute: String = "",
    val sourceCollectionId: String = ""
)
