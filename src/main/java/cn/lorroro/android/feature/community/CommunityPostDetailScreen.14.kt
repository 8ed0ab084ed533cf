package cn.lorroro.android.feature.community

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import cn.lorroro.android.core.model.CommunityPost

private fun launchCommunityPostShare(context: Context, post: CommunityPost): String {
    // A non-positive id means the post is not shareable yet, the same rule as
    // communityPostCanShareForContract.
    if (post.id <= 0) return "帖子正在整理，暂时不能分享"
    // runCatching turns any failure from startActivity, such as no matching app or a
    // SecurityException, into a feedback message instead of a crash.
    return runCatching {
        val sendIntent = buildCommunityPostShareIntentForContract(post)
        context.startActivity(Intent.createChooser(sendIntent, post.title.ifBlank { "分享社区帖子" }))
        "已打开系统分享，请选择要发送到的应用"
    }.getOrElse { error ->
        communityPostShareFailureMessageForContract(error)
    }
}

internal fun buildCommunityPostShareIntentForContract(post: CommunityPost): Intent =
    Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, communityPostShareTextForContract(post))
        putExtra(Intent.EXTRA_SUBJECT, post.title.ifBlank { "美甲帮社区帖子" })
    }

/**
 * A blank title is dropped, so title "  " with id 42 yields only the URL, with no leading newline.
 */
internal fun communityPostShareTextForContract(post: CommunityPost): String =
    listOf(post.title.trim(), communityPostShareUrlForContract(post.id))
        .filter { it.isNotBlank() }
        .joinToString("\n")

internal fun communityPostShareUrlForContract(postId: Int): String =
    "https://m.community-app.example/app/community/posts/$postId"

internal fun communityPostShareFailureMessageForContract(error: Throwable): String = when (error) {
    is ActivityNotFoundException -> "暂时没有找到可以分享的应用"
    is SecurityException -> "系统暂时限制分享，请稍后重试"
    else -> "分享暂时打不开，请稍后重试"
}

internal fun communityPostCanShareForContract(post: CommunityPost): Boolean = post.id > 0

internal fun communityPostShareActionDescriptionForContract(post: CommunityPost?): String =
    post?.let { "分享这篇社区帖子" } ?: "帖子加载完成后可分享"

internal fun communityPostFeedbackDescriptionForContract(message: String): String = message.ifBlank { "暂无操作反馈" }

/**
 * Any type other than "favorite" reads the liked flag.
 */
private fun CommunityPost.reactionActive(reactionType: String): Boolean = when (reactionType) {
    "favorite" -> favorited
    else -> liked
}

// The comments section follows four fixed sections, plus the related-posts and feedback sections when present.
internal fun communityCommentsSectionIndexForContract(hasRelated: Boolean, hasFeedback: Boolean): Int =
    (if (hasRelated) 5 else 4).let { if (hasFeedback) it + 1 else it }
