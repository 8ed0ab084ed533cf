/*
 * Adds one header item built from the seed item plus the profile, which may be null, and the
 * loading flag, both read from the state when the item composes.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import cn.lorroro.android.core.model.GalleryItem

internal fun LazyListScope.authorProfileHeaderItem(
    seedItem: GalleryItem,
    state: State<GalleryAuthorProfileUiState>,
) {
    item {
        GalleryAuthorProfileHeader(
            seedItem,
            state.value.profile,
            state.value.loading,
        )
    }
}
