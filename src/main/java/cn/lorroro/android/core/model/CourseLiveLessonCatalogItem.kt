/*
 * Serializable live course lesson entry; absent optional fields decode as empty strings, and
 * canPlay as false.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CourseLiveLessonCatalogItem(
    val id: String,
    val episodeLabel: String = "",
    val title: String,
    val durationText: String = "",
    val statusText: String = "",
    val coverUrl: String = "",
    val playEndpoint: String = "",
    val canPlay: Boolean = false,
)
