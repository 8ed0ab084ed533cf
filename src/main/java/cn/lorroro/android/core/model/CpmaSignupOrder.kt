/*
 * Serializable signup order where only id is required; other missing keys decode to empty strings
 * or 0.0.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CpmaSignupOrder(
    val id: Int,
    val name: String = "",
    val courseName: String = "",
    val city: String = "",
    val amount: Double = 0.0,
    val state: String = "",
    val payState: String = "",
)
