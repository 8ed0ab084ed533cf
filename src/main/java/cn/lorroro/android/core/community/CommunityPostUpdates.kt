package cn.lorroro.android.core.community

import cn.lorroro.android.core.model.CommunityPost
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Broadcasts updated community posts to any active collectors. */
object CommunityPostUpdates {
    /**
     * There is no replay, so collectors see only posts published after subscribing.
     */
    private val stream = MutableSharedFlow<CommunityPost>(extraBufferCapacity = 16)

    val updates: SharedFlow<CommunityPost> = stream.asSharedFlow()

    fun publish(post: CommunityPost) {
        // tryEmit never suspends; the post is dropped when the buffer is full.
        stream.tryEmit(post)
    }
}
