/*
 * Holds a serializable record of one generated nail image, whose resolved properties fall back to
 * the attached history item when their own fields are blank or empty.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AiNailGeneration(
    val id: String = "",
    val generationId: String = "",
    val imageUrl: String = "",
    val styleTags: List<String> = emptyList(),
    val customRequirement: String = "",
    val imageSource: String = "",
    val historyItem: AiNailHistoryItem? = null,
) {
    /**
     * Prefers a non-blank history item id, then generationId, then id; with a blank history id and
     * generationId "g1", the result is "g1".
     */
    val stableId: String
        get() = historyItem?.id?.takeIf { it.isNotBlank() } ?: generationId.ifBlank { id }

    /**
     * Unlike stableId, the record's own generationId wins over the history item's.
     */
    val resolvedGenerationId: String
        get() = generationId.ifBlank { historyItem?.generationId?.takeIf { it.isNotBlank() } ?: id }

    val resolvedImageUrl: String
        get() = imageUrl.ifBlank { historyItem?.imageUrl.orEmpty() }

    val resolvedStyleTags: List<String>
        get() = styleTags.ifEmpty { historyItem?.styleTags.orEmpty() }

    val resolvedRequirement: String
        get() = customRequirement.ifBlank { historyItem?.customRequirement.orEmpty() }
}
