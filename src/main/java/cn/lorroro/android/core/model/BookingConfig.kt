/*
 * Serializable booking settings; every field has a default, so missing keys decode as booking
 * disabled with no deposit required.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BookingConfig(
    val id: Int = 0,
    val storeId: Int = 0,
    val enabled: Boolean = false,
    val intervalMinutes: Int = 30,
    val maxDaysAhead: Int = 14,
    val requireDeposit: Boolean = false,
    val depositAmountText: String = "",
)
