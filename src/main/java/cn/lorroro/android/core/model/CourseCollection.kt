/*
 * Holds one course series as an immutable, serializable value: display texts, version strings,
 * route tags and lessons, plus lesson counts and a nullable cursor alongside the loaded lesson
 * list.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every property except id and title has a default, so kotlinx.serialization treats it as optional
 * and a missing key takes that default, while id and title must be present to decode.
 */
@Serializable
data class CourseCollection(
    val id: String,
    val courseSeriesKey: String = "",
    val courseSeriesSequence: Int = 0,
    val eyebrow: String = "",
    val title: String,
    val subtitle: String = "",
    val heroImageUrl: String = "",
    val collectionLabel: String = "",
    val progressText: String = "",
    val lessonCountText: String = "",
    val totalLessonCount: Int = 0,
    val loadedLessonCount: Int = 0,
    val hasMoreLessons: Boolean = false,
    val nextLessonsCursor: String? = null,
    val seriesPriceText: String = "",
    val rightsText: String = "",
    val rightsVersion: String = "",
    val contentVersion: String = "",
    val updatedAt: String = "",
    val routeTags: List<String> = emptyList(),
    val lessons: List<CourseLesson> = emptyList(),
    val upcomingLessons: List<String> = emptyList(),
)
