/*
 * Describes one queue ticket as an immutable, serializable record: its store, ticket number,
 * people ahead and state.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every property except id has a default, so kotlinx.serialization decodes input lacking them.
 * canCancel and clientOperationId default to null, keeping "absent" distinct from false or empty.
 */
@Serializable
data class QueueTicket(
    val id: Int,
    val sourceId: Int = 0,
    val sourceModel: String = "",
    val brandKey: String = "",
    val miniAppId: String = "",
    val storeKey: String = "",
    val storeId: Int = 0,
    val storeName: String = "",
    val storeAddress: String = "",
    val queueType: String = "",
    val queueTypeText: String = "",
    val ticketNo: String = "",
    val aheadCount: Int = 0,
    val createdAt: String = "",
    val state: String = "",
    val stateText: String = "",
    val note: String = "",
    val clientOperationId: String? = null,
    val canCancel: Boolean? = null,
    val cancelUnavailableReason: String = "",
)
