/*
 * Serializable store summary whose field defaults let decoding succeed when keys are absent.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityStoreSummary(
    val id: Int = 0,
    val name: String = "",
    val distanceText: String = "",
)
