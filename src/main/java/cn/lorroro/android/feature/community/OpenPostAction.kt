/*
 * When invoked, passes only the post's id to the open callback.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CommunityPost

internal class OpenPostAction(
    private val onOpenPost: (Int) -> Unit,
    private val post: CommunityPost,
) : () -> Unit {
    override fun invoke() {
        onOpenPost(post.id)
    }
}
