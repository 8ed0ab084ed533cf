/*
 * Serializable follow result in which every field defaults to blank, false or zero when absent.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GalleryAuthorFollowResult(
    val authorKey: String = "",
    val active: Boolean = false,
    val followerCount: Int = 0,
    val operationId: String = "",
)
