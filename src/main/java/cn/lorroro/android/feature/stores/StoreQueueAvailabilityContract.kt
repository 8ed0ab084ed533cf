/*
 * Snapshot of queue availability: flags, state, reason, an optional next-available time, allowed
 * queue types and evaluation time.
 */
package cn.lorroro.android.feature.stores

data class StoreQueueAvailabilityContract(
    val contractComplete: Boolean,
    val canQueue: Boolean,
    val queueState: String,
    val unavailableReason: String,
    val nextAvailableAt: String?,
    val availableQueueTypes: List<String>,
    val evaluatedAt: String
)
