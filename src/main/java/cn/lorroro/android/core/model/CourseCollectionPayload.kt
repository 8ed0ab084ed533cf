/*
 * Serializable set of course collections with a total, a cursor and metadata; every field has a
 * default when absent.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CourseCollectionPayload(
    val items: List<CourseCollection> = emptyList(),
    val total: Int = 0,
    val nextCursor: String? = null,
    val configVersion: String = "",
    val updatedAt: String = ""
)
