/*
 * Serializable list of shipping addresses; a missing items field decodes as an empty list.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ShippingAddressPayload(
    val items: List<ShippingAddress> = emptyList()
)
