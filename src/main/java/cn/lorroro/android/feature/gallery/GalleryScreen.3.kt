package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.model.GalleryAppliedFilter
import cn.lorroro.android.core.model.GalleryTaxonomyGroup
import cn.lorroro.android.core.network.SessionStore

/**
 * The token is read from the store on every call, so each request uses the current session's
 * token.
 */
internal fun submitGallerySearch(
    model: GalleryViewModel,
    store: SessionStore,
    query: String,
) {
    model.submitSearch(query, store.customerToken)
}

internal fun selectGalleryCategory(
    model: GalleryViewModel,
    store: SessionStore,
    category: String,
) {
    model.selectCategory(category, store.customerToken)
}

internal fun toggleGalleryFilter(
    model: GalleryViewModel,
    store: SessionStore,
    groupIndex: Int,
    filterIndex: Int,
) {
    model.toggleFilter(groupIndex, filterIndex, store.customerToken)
}

private fun clearGalleryActiveContext(
    model: GalleryViewModel,
    store: SessionStore,
) {
    model.clearActiveContext(store.customerToken)
}

private fun refreshGallery(
    model: GalleryViewModel,
    store: SessionStore,
) {
    model.refresh(store.customerToken)
}

@Composable
fun GalleryActiveContextState(
    query: String,
    taxonomyGroups: List<GalleryTaxonomyGroup>,
    selectedFilters: List<GalleryAppliedFilter>,
    appliedFilters: List<GalleryAppliedFilter>,
    onClear: () -> Unit,
    allowClear: Boolean,
) {
    val message = galleryActiveContextMessageForContract(query, taxonomyGroups, selectedFilters, appliedFilters)
    // A blank message draws nothing at all, so the clear action is never offered without visible
    // context.
    if (message.isBlank()) return

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .testTag("gallery-active-context-state"),
        shape = RoundedCornerShape(16.dp),
        color = MjbSurfaceSubtle,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = message,
                style = MjbType.caption,
                color = MjbMuted,
                modifier = Modifier
                    .weight(1f)
                    .testTag("gallery-active-context-message"),
            )
            if (allowClear) {
                // The 10dp start padding sits outside clickable, so the gap stays untappable. The
                // 6dp/5dp padding after it widens the touch area around the label.
                Text(
                    text = "清除",
                    style = MjbType.caption.copy(fontWeight = FontWeight.SemiBold),
                    color = MjbBrandAction,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .clickable(onClick = onClear)
                        .semantics {
                            // Screen readers get the full action here instead of the short visible
                            // label.
                            contentDescription = "清除美图搜索和筛选，返回推荐"
                            role = Role.Button
                        }
                        .padding(horizontal = 6.dp, vertical = 5.dp)
                        .testTag("gallery-active-context-clear"),
                )
            }
        }
    }
}

fun galleryPaginationStatusMessageForContract(
    loadingMore: Boolean,
    error: String,
    endReached: Boolean,
): String {
    // Order sets priority: a running load hides any error, and an error shows even once the end is
    // reached. An empty string means no status line.
    return when {
        loadingMore -> "正在加载更多美图"
        error.isNotBlank() -> error
        endReached -> "已经看到最新款式"
        else -> ""
    }
}
