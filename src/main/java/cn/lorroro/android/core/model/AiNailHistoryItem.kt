/*
 * Serializable history entry with an image URL, style tags and request text; empty defaults let
 * missing keys decode.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AiNailHistoryItem(
    val id: String = "",
    val generationId: String = "",
    val imageUrl: String = "",
    val styleTags: List<String> = emptyList(),
    val customRequirement: String = "",
    val imageSource: String = "",
)
