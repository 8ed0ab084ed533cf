/*
 * Serializable store list with two counts and a nullable cursor; absent fields take defaults.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreListPayload(
    val items: List<StoreSummary> = emptyList(),
    val total: Int = 0,
    val availableTotal: Int = 0,
    val nextCursor: String? = null,
)
