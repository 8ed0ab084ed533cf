/*
 * Describes one course lesson as an immutable value in which only id, title and the teacher name
 * carry non-empty defaults, so callers need only supply id and title.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer, so any property absent from the input takes its
 * default here, and CourseLiveLessonCatalogItem must also be serializable for catalog to compile.
 */
@Serializable
data class CourseLiveLesson(
    val id: String,
    val mode: String = "classroom",
    val title: String,
    val subtitle: String = "",
    val teacherName: String = "美甲帮讲师",
    val teacherTitle: String = "",
    val teacherIntroduction: String = "",
    val teacherAvatarUrl: String = "",
    val coverUrl: String = "",
    val tags: List<String> = emptyList(),
    val suitableFor: String = "",
    val scheduleText: String = "",
    val statusText: String = "",
    val attendanceText: String = "",
    val discussionCount: Int = 0,
    val replayAvailable: Boolean = false,
    val playEndpoint: String = "",
    val appRoute: String = "",
    val sourceCollectionId: String = "",
    val collectionLessonCount: Int = 0,
    val catalog: List<CourseLiveLessonCatalogItem> = emptyList(),
)
