/*
 * Flips one gallery item's favorite flag for the detail screen, showing the change at once and
 * then asking the API to store it. The main item and any entry with the same id in authorItems are
 * swapped together on every outcome. Each outcome is also published through GalleryItemUpdates, so
 * observers outside this state get the same item. A rejected result or a thrown error restores the
 * original item, and syncingAction stays "favorite" until an outcome clears it.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.gallery.GalleryItemUpdates
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.AppGraph
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.toggleFavorite(original: GalleryItem, model: GalleryDetailViewModel, token: String) {
    val newValue = !original.favorited
    // The id plus the current millisecond time gives each tap on the same item its own operation
    // id.
    val operationID = "android-gallery-detail-favorite-${original.id}-${System.currentTimeMillis()}"
    val optimistic = GalleryDetailViewModel.optimisticFavoriteItemForContract(original, newValue)
    // The state is updated before the request, so the new flag shows while the call is still
    // running.
    model._state.value = model._state.value.copy(
        item = optimistic,
        authorItems = model._state.value.authorItems.map { if (it.id == optimistic.id) optimistic else it },
        syncingAction = "favorite",
        feedback = if (newValue) "收藏中" else "取消收藏中",
    )
    GalleryItemUpdates.publish(optimistic)
    // runCatching catches every Throwable, including coroutine cancellation, so onFailure has to
    // check for it.
    val result = runCatching {
        AppGraph.api.setGalleryPreference(
            original,
            preferenceType = "favorite",
            active = newValue,
            operationId = operationID,
            token = token,
        )
    }
    result.onSuccess { preference ->
        if (!GalleryDetailViewModel.favoriteResultMatchesForContract(original, preference, newValue)) {
            model._state.value = model._state.value.copy(
                item = original,
                authorItems = model._state.value.authorItems.map { if (it.id == original.id) original else it },
                syncingAction = "",
                feedback = "收藏状态未确认，请稍后重试",
            )
            GalleryItemUpdates.publish(original)
            return@onSuccess
        }
        // The confirmed item is built from the optimistic item and the server's preference, not
        // from original.
        val confirmed = GalleryDetailViewModel.confirmedFavoriteItemForContract(optimistic, preference)
        GalleryItemUpdates.publish(confirmed)
        // Only this path clears error; the rollback paths keep any earlier error and report only
        // through feedback.
        model._state.value = model._state.value.copy(
            item = confirmed,
            authorItems = model._state.value.authorItems.map { if (it.id == confirmed.id) confirmed else it },
            syncingAction = "",
            feedback = if (newValue) "已收藏" else "已取消收藏",
            error = "",
        )
    }
    // Cancellation is rethrown so it reaches the caller. Other errors restore original, and
    // typedMessage supplies the feedback with the given text as fallback.
    result.onFailure { error ->
        if (error is CancellationException) throw error
        model._state.value = model._state.value.copy(
            item = original,
            authorItems = model._state.value.authorItems.map { if (it.id == original.id) original else it },
            syncingAction = "",
            feedback = model.typedMessage(error, "收藏失败，请稍后重试"),
        )
        GalleryItemUpdates.publish(original)
    }
}
