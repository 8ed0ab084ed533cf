/*
 * Fetches one post's comment payload through the shared API client, passing the token along.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CommunityCommentPayload
import cn.lorroro.android.core.network.AppGraph

internal suspend fun loadCommunityComments(postId: Int, token: String): CommunityCommentPayload {
    return AppGraph.api.communityComments(postId, token = token)
}
