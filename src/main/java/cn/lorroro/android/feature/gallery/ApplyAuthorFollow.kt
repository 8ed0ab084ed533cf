/*
 * Sends a follow or unfollow request for a gallery author and settles the detail screen state from
 * its outcome. A result that fails the contract check, or any thrown error, restores the original
 * item and profile. A confirmed result rebuilds both from the returned active flag. Each path
 * rewrites the followed flag on every author item sharing the key, clears syncingAction and
 * publishes the settled item through GalleryItemUpdates.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.gallery.GalleryItemUpdates
import cn.lorroro.android.core.model.GalleryAuthorProfile
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.AppGraph

internal suspend fun GalleryDetailViewModel.applyAuthorFollow(
    authorKey: String,
    profile: GalleryAuthorProfile?,
    item: GalleryItem,
    originalProfile: GalleryAuthorProfile,
    originalItem: GalleryItem,
    optimisticItem: GalleryItem,
    optimisticProfile: GalleryAuthorProfile,
    token: String,
    active: Boolean,
) {
    // The operation id joins the author key with the current epoch milliseconds, so repeated
    // requests for one author get distinct ids; for example, key a1 at 1234 ms gives
    // android-gallery-author-follow-a1-1234.
    val requestId = "android-gallery-author-follow-$authorKey-${System.currentTimeMillis()}"
    runCatching {
        // runCatching routes any thrown error, including network failures, to the onFailure branch
        // below. The author name prefers the loaded profile and falls back to the item's author.
        AppGraph.api.setGalleryAuthorFollow(
            authorKey = authorKey,
            authorName = profile?.name ?: item.author.name,
            active = active,
            operationId = requestId,
            token = token,
        )
    }
        .onSuccess { result ->
            // An unconfirmed result rolls the optimistic update back.
            if (!GalleryDetailViewModel.authorFollowResultMatchesForContract(authorKey, result, active)) {
                _state.value = _state.value.copy(
                    item = originalItem,
                    profile = originalProfile,
                    authorItems = _state.value.authorItems.map { current ->
                        if (current.authorKey == authorKey) {
                            // Matching author items take the followed flag from originalProfile,
                            // not from their own earlier value.
                            current.copy(author = current.author.copy(followed = originalProfile.followed))
                        } else {
                            current
                        }
                    },
                    syncingAction = "",
                    feedback = "关注状态未确认，请稍后重试",
                )
                // Publishing the original item lets observers of GalleryItemUpdates drop the
                // optimistic follow state too.
                GalleryItemUpdates.publish(originalItem)
                return@onSuccess
            }

            val confirmedProfile = GalleryDetailViewModel.confirmedAuthorProfileForContract(optimisticProfile, result)
            // The followed flag comes from result.active, the server's answer, rather than the
            // requested active value.
            val confirmedItem = optimisticItem.copy(author = optimisticItem.author.copy(followed = result.active))
            GalleryItemUpdates.publish(confirmedItem)
            // Only this confirmed path also clears pendingAction, and here the item is published
            // before the state is written.
            _state.value = _state.value.copy(
                item = confirmedItem,
                profile = confirmedProfile,
                authorItems = _state.value.authorItems.map { current ->
                    if (current.authorKey == authorKey) {
                        current.copy(author = current.author.copy(followed = result.active))
                    } else {
                        current
                    }
                },
                syncingAction = "",
                feedback = if (active) "已关注" else "已取消关注",
                pendingAction = "",
            )
        }
        .onFailure {
            _state.value = _state.value.copy(
                item = originalItem,
                profile = originalProfile,
                authorItems = _state.value.authorItems.map { current ->
                    if (current.authorKey == authorKey) {
                        current.copy(author = current.author.copy(followed = originalProfile.followed))
                    } else {
                        current
                    }
                },
                syncingAction = "",
                feedback = typedMessage(it, "关注失败，请稍后重试"),
            )
            GalleryItemUpdates.publish(originalItem)
        }
}
