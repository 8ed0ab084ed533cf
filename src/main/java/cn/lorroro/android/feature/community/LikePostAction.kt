/*
 * Handles a tap on a post's like button. With a blank customer token it passes the post id and
 * "like" to the login callback; otherwise the view model toggles the like.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.SessionStore

internal class LikePostAction(
    private val session: SessionStore,
    private val onLoginPostAction: (Int, String) -> Unit,
    private val post: CommunityPost,
    private val model: CommunityViewModel,
) : () -> Unit {
    override fun invoke() {
        if (session.customerToken.isBlank()) {
            onLoginPostAction(post.id, "like")
        } else {
            model.toggleLike(post, session.customerToken)
        }
    }
}
