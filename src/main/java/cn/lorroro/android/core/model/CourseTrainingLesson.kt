package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Only id and title are required; other fields decode to an empty string when absent.
 */
@Serializable
data class CourseTrainingLesson(
    val id: String,
    val title: String,
    val subtitle: String = "",
    val city: String = "",
    val venue: String = "",
    val trainingPlace: String = "",
    val trainingTime: String = "",
    val examAt: String = "",
    val qualificationTypeName: String = "",
    val subject: String = "",
    val appRoute: String = "",
)
