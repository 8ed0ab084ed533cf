/*
 * Serializable store detail; only store is required, while an absent gallery, reviews or
 * reviewEligibility decodes to its default.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreDetailPayload(
    val store: StoreSummary,
    val gallery: List<StoreGalleryImage> = emptyList(),
    val reviews: List<StoreReview> = emptyList(),
    val reviewEligibility: ReviewEligibility = ReviewEligibility()
)
