/*
 * Review permission plus reason; absent keys decode as not allowed with an empty reason.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ReviewEligibility(
    val canReview: Boolean = false,
    val reason: String = ""
)
