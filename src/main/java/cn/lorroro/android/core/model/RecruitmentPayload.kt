/*
 * Holds one page of recruitment items, its cursor and total count.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Defaults let missing fields decode as empty, null or zero.
 */
@Serializable
data class RecruitmentPayload(
    val items: List<RecruitmentItem> = emptyList(),
    val nextCursor: String? = null,
    val totalCount: Int = 0,
)
