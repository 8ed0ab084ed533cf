/*
 * Serializable author record in which every field has a default, so absent keys decode to zero,
 * blank, false or a fixed placeholder name.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GalleryAuthor(
    val id: Int = 0,
    val profileId: Int = 0,
    val name: String = "示例用户",
    val avatarUrl: String = "",
    val subtitle: String = "",
    val followed: Boolean = false,
    val verifiedText: String = "",
)
