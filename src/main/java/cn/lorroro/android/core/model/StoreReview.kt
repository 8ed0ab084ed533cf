/*
 * Serializable store review; each field has a default, so any key missing from the input decodes
 * to that default.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreReview(
    val id: Int = 0,
    val authorName: String = "美甲帮用户",
    val rating: Double = 0.0,
    val body: String = "",
    val createdText: String = "",
)
