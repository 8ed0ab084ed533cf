/*
 * Serializable record for one home feed entry.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * When decoding, only id and title are required; missing fields become empty strings.
 */
@Serializable
data class HomeFeedItem(
    val id: String,
    val styleKey: String = "",
    val title: String,
    val subtitle: String = "",
    val authorName: String = "",
    val imageUrl: String = "",
    val appRoute: String = ""
)
