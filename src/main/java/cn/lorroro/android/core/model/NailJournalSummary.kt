/*
 * Serializable journal counts; each is zero when its key is absent from decoded input.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class NailJournalSummary(
    val totalCount: Int = 0,
    val thisYearCount: Int = 0,
    val photoCount: Int = 0,
    val savedStyleCount: Int = 0,
)
