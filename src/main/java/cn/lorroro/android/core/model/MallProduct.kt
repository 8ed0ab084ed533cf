/*
 * One mall product as a serializable value record.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires only id and name; any absent field falls back to its default, such as zero
 * prices or empty specs.
 */
@Serializable
data class MallProduct(
    val id: Int,
    val name: String,
    val subtitle: String = "",
    val categoryId: Int = 0,
    val coverUrl: String = "",
    val price: Double = 0.0,
    val marketPrice: Double = 0.0,
    val memberPrice: Double = 0.0,
    val badge: String = "",
    val stock: Int = 0,
    val sales: Int = 0,
    val specs: List<String> = emptyList(),
)
