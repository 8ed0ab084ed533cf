/*
 * Immutable record of a customer's identity and contact details, convertible by
 * kotlinx.serialization.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding succeeds when any key is absent.
 */
@Serializable
data class CustomerSession(
    val memberId: Int = 0,
    val mjbUid: String = "",
    val name: String = "",
    val phone: String = "",
    val avatarUrl: String = "",
)
