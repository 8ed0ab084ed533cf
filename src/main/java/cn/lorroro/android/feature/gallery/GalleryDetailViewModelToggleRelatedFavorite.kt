/*
 * Flips the favorite flag of an item in the author's related list with the same steps: optimistic
 * update, API call, then confirm or roll back. Only authorItems changes, so the screen's main item
 * stays as it is even when it has the same id. While the call runs, syncingAction is
 * "related-favorite", and every outcome clears it. On success the error field is not changed.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.core.gallery.GalleryItemUpdates
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.AppGraph
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.toggleRelatedFavorite(original: GalleryItem, model: GalleryDetailViewModel, token: String) {
    val newValue = !original.favorited
    // The id plus the current millisecond time keeps operation ids for repeated taps on the same
    // item apart.
    val operationID = "android-gallery-related-favorite-${original.id}-${System.currentTimeMillis()}"
    val optimistic = GalleryDetailViewModel.optimisticFavoriteItemForContract(original, newValue)
    // Each entry whose id matches is replaced. If no entry matches, the list stays the same but
    // feedback and syncingAction still change.
    model._state.value = model._state.value.copy(
        authorItems = model._state.value.authorItems.map { if (it.id == optimistic.id) optimistic else it },
        syncingAction = "related-favorite",
        feedback = if (newValue) "收藏中" else "取消收藏中",
    )
    // The publish lets other observers show the optimistic flag before the server answers.
    GalleryItemUpdates.publish(optimistic)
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
                authorItems = model._state.value.authorItems.map { if (it.id == original.id) original else it },
                syncingAction = "",
                feedback = "收藏状态未确认，请稍后重试",
            )
            GalleryItemUpdates.publish(original)
            return@onSuccess
        }
        // The confirmed item joins the optimistic item with the server's preference and is
        // published before the list is updated.
        val confirmed = GalleryDetailViewModel.confirmedFavoriteItemForContract(optimistic, preference)
        GalleryItemUpdates.publish(confirmed)
        model._state.value = model._state.value.copy(
            authorItems = model._state.value.authorItems.map { if (it.id == confirmed.id) confirmed else it },
            syncingAction = "",
            feedback = if (newValue) "已收藏" else "已取消收藏",
        )
    }
    // Cancellation is rethrown rather than shown as feedback; any other error restores original in
    // the list and in published updates.
    result.onFailure { error ->
        if (error is CancellationException) throw error
        model._state.value = model._state.value.copy(
            authorItems = model._state.value.authorItems.map { if (it.id == original.id) original else it },
            syncingAction = "",
            feedback = model.typedMessage(error, "收藏失败，请稍后重试"),
        )
        GalleryItemUpdates.publish(original)
    }
}
