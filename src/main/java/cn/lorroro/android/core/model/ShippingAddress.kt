package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * A saved address under the keys the editor sends; only id is required when decoding.
 */
@Serializable
data class ShippingAddress(
    val id: Int,
    val recipientName: String = "",
    val phone: String = "",
    val province: String = "",
    val city: String = "",
    val district: String = "",
    val detailAddress: String = "",
    val postalCode: String = "",
    val isDefault: Boolean = false,
)
