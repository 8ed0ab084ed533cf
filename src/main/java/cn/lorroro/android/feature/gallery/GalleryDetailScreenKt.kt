/*
 * Builds the Chinese labels and status messages for the gallery detail screen from plain flags and
 * item fields, and opens a system share sheet whose outcome comes back as a message string instead
 * of an exception.
 */
package cn.lorroro.android.feature.gallery

import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.lorroro.android.core.model.GalleryItem

fun galleryDetailCommentJumpDescriptionForContract(
    commentTotal: Int,
    isLoadingComments: Boolean
): String {
    if (isLoadingComments) return "评论正在读取，点这里前往评论区"
    // Negative totals are clamped, so a total of -3 reads as 0 comments.
    return "查看评论区：${commentTotal.coerceAtLeast(0)}条评论"
}

fun galleryDetailShareActionDescriptionForContract(item: GalleryItem): String {
    return "分享美图：${item.title.ifBlank { "这款美图" }}"
}

fun galleryDetailCommentsStatusMessageForContract(
    commentsLoading: Boolean,
    commentsLoadTimedOut: Boolean,
    postId: Int,
    hasComments: Boolean
): String {
    return when {
        // Branch order sets priority: a timeout only counts while still loading, and an empty
        // string means no message.
        commentsLoading && commentsLoadTimedOut -> "评论暂时没有加载出来，稍后再试"
        commentsLoading -> "正在读取评论"
        postId <= 0 -> "这条作品正在整理，暂时不能评论。"
        !hasComments -> "还没有评论，先看看作者的更多作品。"
        else -> ""
    }
}

internal fun shareGalleryItem(context: Context, item: GalleryItem): String {
    // A blank styleKey falls back to the id, and encoding keeps it one path segment.
    val identifier = item.styleKey.ifBlank { item.id }
    val shareUrl = "https://m.styleshare.example/app/gallery/styles/" +
        Uri.encode(identifier)
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, shareUrl)
    }
    // Checking for a handler first avoids an empty chooser; any exception from startActivity
    // becomes the retry message below.
    if (sendIntent.resolveActivity(context.packageManager) == null) return "暂时没有找到可以分享的应用"
    return runCatching {
        context.startActivity(Intent.createChooser(sendIntent, item.title.ifBlank { "分享美图灵感" }))
        "已打开系统分享，请选择要发送到的应用"
    }.getOrElse {
        "分享暂时打不开，请稍后重试"
    }
}

// The comments section moves down by one when the same-style panel is shown.
fun galleryCommentsSectionIndexForContract(hasSameStylePanel: Boolean): Int {
    // Gives 4 without the panel and 5 with it.
    return (if (hasSameStylePanel) 1 else 0) + 4
}
