/*
 * Serializable login result where only token is required; other fields default when absent.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerLoginPayload(val token: String, val memberId: Int = 0, val mjbUid: String = "", val name: String = "", val phone: String = "", val avatarUrl: String = "")
