/*
 * Describes a training school and its lessons as a serializable value; every field except id and
 * name has a default.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, properties that have defaults may be missing from decoded input and
 * then take those defaults.
 */
@Serializable
data class CourseTrainingSchool(
    val id: String,
    val name: String,
    val city: String = "",
    val locationText: String = "",
    val introduction: String = "",
    val scheduleCount: Int = 0,
    val tags: List<String> = emptyList(),
    val source: String = "",
    val lessons: List<CourseTrainingLesson> = emptyList(),
)
