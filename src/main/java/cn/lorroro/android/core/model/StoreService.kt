/*
 * Serializable record of one service offered by a store.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Only id and name lack defaults, so decoding needs both keys present.
 */
@Serializable
data class StoreService(
    val id: Int,
    val name: String,
    val storeId: Int = 0,
    val storeName: String = "",
    val durationMinutes: Int = 0,
    val price: Double = 0.0,
    val priceText: String = "",
)
