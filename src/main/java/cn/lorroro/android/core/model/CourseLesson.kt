/*
 * Holds one lesson's record as an immutable value that kotlinx.serialization can encode and
 * decode, with only id and title required.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * When decoding, any property missing from the input takes its default, so a record with just id
 * and title becomes a lesson with accessType free_preview, canPlay false, diamondPrice 0, empty
 * lists and deliveryMode cdn_pending.
 */
@Serializable
data class CourseLesson(
    val id: String,
    val legacyCourseId: String = "",
    val legacyCourseVideoId: String = "",
    val courseSeriesKey: String = "",
    val courseSeriesSequence: Int = 0,
    val episodeLabel: String = "",
    val title: String,
    val teacherName: String = "",
    val subtitle: String = "",
    val durationText: String = "",
    val statusText: String = "",
    val accessText: String = "免费",
    val accessType: String = "free_preview",
    val diamondPrice: Int = 0,
    val diamondPriceText: String = "免费",
    val seriesPriceText: String = "",
    val rightsVersion: String = "",
    val contentVersion: String = "",
    val updatedAt: String = "",
    val coverUrl: String = "",
    val videoUrl: String = "",
    val playEndpoint: String = "",
    val canPlay: Boolean = false,
    val deliveryMode: String = "cdn_pending",
    val tags: List<String> = emptyList(),
    val taxonomyPath: List<String> = emptyList(),
    val primaryCategory: String = "",
    val secondaryCategory: String = "",
    val tertiaryCategory: String = "",
)
