/*
 * Loads the author profile for a gallery item on the detail screen, after a best-effort preview
 * event. A blank author key, or a profile whose key differs from the item's, ends the load with a
 * feedback message. Otherwise the profile's fields are merged into the item, which is published
 * through GalleryItemUpdates and stored with the author's other works and the next-page cursor.
 * Every outcome sets loadingAuthor to false.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.gallery.GalleryItemUpdates
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.AppGraph

internal suspend fun GalleryDetailViewModel.loadAuthorProfile(item: GalleryItem, token: String) {
    // Recording the preview is best-effort; a failure here does not stop the profile load.
    runCatching { AppGraph.api.recordGalleryEvent(item, "preview") }
    if (item.authorKey.isBlank()) {
        _state.value = _state.value.copy(
            loadingAuthor = false,
            feedback = "作者资料正在整理",
        )
        return
    }
    runCatching {
        AppGraph.api.galleryAuthorProfile(item.authorKey, item.author.name, token = token)
    }
        .onSuccess { payload ->
            // Only accept a profile that belongs to the requested author.
            if (payload.profile.key != item.authorKey) {
                _state.value = _state.value.copy(
                    loadingAuthor = false,
                    feedback = "作者资料暂时无法确认",
                )
                return@onSuccess
            }
            // Blank profile fields keep the item's existing values; for example, an empty
            // avatarUrl leaves the item's avatar unchanged. The followed flag is always taken from
            // the profile.
            val merged = item.copy(
                author = item.author.copy(
                    name = payload.profile.name.ifBlank { item.author.name },
                    avatarUrl = payload.profile.avatarUrl.ifBlank { item.author.avatarUrl },
                    subtitle = payload.profile.subtitle.ifBlank { item.author.subtitle },
                    followed = payload.profile.followed,
                    verifiedText = payload.profile.verifiedText.ifBlank { item.author.verifiedText },
                ),
            )
            GalleryItemUpdates.publish(merged)
            // authorItems leaves out the item being viewed, matched by id, and feedback is
            // cleared.
            _state.value = _state.value.copy(
                item = merged,
                profile = payload.profile,
                authorItems = payload.items.filter { it.id != item.id },
                authorNextCursor = payload.nextCursor,
                loadingAuthor = false,
                feedback = "",
            )
        }
        .onFailure {
            _state.value = _state.value.copy(
                loadingAuthor = false,
                feedback = typedMessage(it, "作者资料暂时打不开，请稍后重试"),
            )
        }
}
