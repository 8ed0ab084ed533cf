/*
 * Serializable study-club post; only id and title are required, while a missing body, date or
 * author decodes to its empty default.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CourseStudyClubItem(
    val id: String,
    val title: String,
    val body: String = "",
    val createdAt: String = "",
    val author: GalleryAuthor = GalleryAuthor()
)
