package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * A missing items key decodes to an empty list, not an error.
 */
@Serializable
data class AiNailQuotePayload(
    val items: List<AiNailQuoteRequest> = emptyList(),
)
