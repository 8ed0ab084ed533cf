/*
 * Serializable wrapper for a source label, a list of study-club items and an optional flower
 * summary; every field has a default, so even an empty object decodes.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CourseStudyClubPayload(
    val source: String = "",
    val helpItems: List<CourseStudyClubItem> = emptyList(),
    val myFlowerSummary: CourseFlowerSummary? = null,
    val flowerRankingAvailable: Boolean = false
)
