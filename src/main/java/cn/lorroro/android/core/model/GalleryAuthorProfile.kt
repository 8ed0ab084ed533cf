/*
 * Holds one gallery author's profile as a serializable value, with a default for every property so
 * partial data still builds an object.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Properties with defaults are optional when decoding, so a missing name becomes the fixed
 * placeholder and missing numbers become zero.
 */
@Serializable
data class GalleryAuthorProfile(
    val key: String = "",
    val name: String = "美图灵感作者",
    val avatarUrl: String = "",
    val coverUrl: String = "",
    val subtitle: String = "",
    val bio: String = "",
    val verifiedText: String = "",
    val sourceKind: String = "",
    val storeId: Int = 0,
    val followed: Boolean = false,
    val contentCount: Int = 0,
    val followerCount: Int = 0,
)
