/*
 * Stores a tapped comment into the shared replyingTo state as a Function1 object, usable wherever
 * a (CommunityComment) -> Unit callback is expected.
 */
package cn.lorroro.android.feature.community

import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.CommunityComment
import kotlin.jvm.functions.Function1

private class ReplyingToSetter(
    private val replyingTo: MutableState<CommunityComment?>
) : Function1<CommunityComment, Unit> {
    override fun invoke(comment: CommunityComment) {
        replyingTo.value = comment
    }
}
