/*
 * Reads one picked video and replaces all draft media, images included, with that single video
 * plus a confirmation message. On failure, media stays unchanged and a failure message is set.
 */
package cn.lorroro.android.feature.community

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

internal suspend fun readPickedVideo(
    context: Context,
    uri: Uri,
    media: MutableState<List<CommunityDraftMedia>>,
    localFeedback: MutableState<String>,
) {
    runCatching { readCommunityDraftVideo(context, uri) }
        .onSuccess {
            media.value = listOf(it)
            localFeedback.value = "\u5df2\u9009\u62e9 1 \u4e2a\u89c6\u9891"
        }
        .onFailure { localFeedback.value = communityPublishMediaReadFailureMessageForContract("video", it) }
}
