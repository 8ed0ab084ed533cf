/*
 * Adds one status item that shows the current error, with a retry that reloads the profile from
 * the seed item using the current session token.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore

internal fun LazyListScope.authorProfileStatusItem(
    model: GalleryAuthorProfileViewModel,
    seedItem: GalleryItem,
    session: SessionStore,
    state: State<GalleryAuthorProfileUiState>,
) {
    item {
        GalleryAuthorProfileStatusState(
            false,
            state.value.error,
            { model.load(seedItem, session.customerToken, true) },
        )
    }
}
