/*
 * Serializable record of a follow state and count; every field has a default, so absent keys
 * decode.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityFollowResult(
    val profileId: Int = 0,
    val memberId: Int = 0,
    val active: Boolean = false,
    val followerCount: Int = 0,
    val operationId: String = "",
)
