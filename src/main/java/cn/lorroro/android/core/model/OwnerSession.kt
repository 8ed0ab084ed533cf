/*
 * Serializable owner record where only userId is required; absent fields decode to empty strings
 * or an empty store list.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class OwnerSession(
    val userId: Int,
    val name: String = "",
    val login: String = "",
    val ownerPhone: String = "",
    val avatarUrl: String = "",
    val stores: List<StoreSummary> = emptyList(),
)
