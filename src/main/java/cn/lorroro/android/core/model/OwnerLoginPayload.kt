/*
 * Bundles a token string with an OwnerSession as one kotlinx-serializable value.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class OwnerLoginPayload(
    val token: String,
    val session: OwnerSession,
)
