/*
 * Serializable flower score and rank, each defaulting to zero when omitted.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CourseFlowerSummary(
    val flowerScore: Int = 0,
    val rank: Int = 0
)
