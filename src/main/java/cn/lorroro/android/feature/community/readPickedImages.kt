/*
 * Merges newly picked image URIs with the images already chosen and reads each one into draft
 * media. If any read fails, media stays unchanged and a failure message is set.
 */
package cn.lorroro.android.feature.community

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

internal suspend fun readPickedImages(
    uris: List<Uri>,
    media: MutableState<List<CommunityDraftMedia>>,
    context: Context,
    localFeedback: MutableState<String>,
) {
    // Non-image entries are left out, so any video is replaced.
    val currentImages = media.value.filter { it.mediaType == "image" }
    // Existing images come first and so win the cap. For example, 7 existing plus 4 new with one
    // duplicate gives 10 distinct URIs, trimmed to 9.
    val selectedUris = (currentImages.map(CommunityDraftMedia::uri) + uris)
        .distinct()
        .take(CommunityPublishImageLimit)
    runCatching { selectedUris.map { readCommunityDraftImage(context, it) } }
        .onSuccess {
            media.value = it
            // Uses the untrimmed distinct count, so 10 > 9 sets the limit message; otherwise the
            // feedback clears.
            localFeedback.value = if ((currentImages.map(CommunityDraftMedia::uri) + uris).distinct().size > CommunityPublishImageLimit) {
                "\u6700\u591a\u9009\u62e9 9 \u5f20\u56fe\u7247"
            } else {
                ""
            }
        }
        .onFailure { localFeedback.value = communityPublishMediaReadFailureMessageForContract("image", it) }
}

private const val CommunityPublishImageLimit = 9
