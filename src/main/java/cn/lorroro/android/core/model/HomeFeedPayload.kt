/*
 * Serializable pair of home feed item lists, topics and recommendations, each empty when absent.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class HomeFeedPayload(
    val topics: List<HomeFeedItem> = emptyList(),
    val recommendations: List<HomeFeedItem> = emptyList()
)
