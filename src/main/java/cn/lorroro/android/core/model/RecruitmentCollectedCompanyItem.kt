/*
 * Serializable record of a collected company.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so decoding tolerates absent keys.
 */
@Serializable
data class RecruitmentCollectedCompanyItem(
    val id: Int = 0,
    val legacyCompanyId: String = "",
    val companyName: String = "",
    val occurredText: String = "",
)
