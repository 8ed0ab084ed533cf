package cn.lorroro.android.feature.stores

/**
 * A booking can be submitted only for a valid service with an authoritative slot,
 * and only while no submission is already in progress.
 */
fun bookingCanSubmitForContract(
    serviceId: Int,
    hasAuthoritativeSlot: Boolean,
    submitting: Boolean
): Boolean = serviceId > 0 && hasAuthoritativeSlot && !submitting
