/*
 * Serializable data holder for one quote request, carrying its status, countdown seconds, offer
 * summary and the offers themselves.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Only id is required; kotlinx.serialization fills every other field from its default when input
 * omits it.
 */
@Serializable
data class AiNailQuoteRequest(
    val id: String,
    val status: String = "open",
    val statusText: String = "询价中",
    val createdAt: String = "",
    val remainingSeconds: Int = 0,
    val offerCount: Int = 0,
    val lowestPriceText: String = "",
    val acceptedOfferId: String = "",
    val offers: List<AiNailQuoteOffer> = emptyList(),
)
