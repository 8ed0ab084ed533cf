package cn.lorroro.android.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.SectionTitle
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.HomeFeedItem
import kotlin.collections.take
import kotlin.ranges.coerceAtLeast

// Hot recommendations block: title with a "more" action, loading and error states,
// and a row of up to two hot cards padded out with spacers.
@Composable
private fun RecommendationSection(
    state: HomeUiState,
    onCollectionClick: (String, String) -> Unit,
    onItemClick: (GalleryItem) -> Unit,
    onItemAction: (GalleryItem) -> Unit,
    onRetry: () -> Unit
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
        SectionTitle(
            title = "热门推荐",
            action = "更多",
            actionValue = "home-hot-more-action",
            actionLabel = "查看更多热门推荐",
            onAction = {
                onCollectionClick("热门推荐", homeGalleryCollectionQueryForContract("", "热门推荐"))
            }
        )
        Spacer(Modifier.height(12.dp))
        // Branch order matters. The blocking-loading check runs first, so while it holds, the
        // empty or error state is never shown.
        when {
            homeGallerySectionShowBlockingLoadingForContract("hot", state.loading, state.recommendations.size) -> {
                HomeGallerySectionStatusState(
                    sectionValue = "hot",
                    loading = true,
                    error = "",
                    onRetry = onRetry
                )
            }
            // Reached only when not blocking-loading. state.error may be empty here.
            state.recommendations.isEmpty() -> {
                HomeGallerySectionStatusState(
                    sectionValue = "hot",
                    loading = false,
                    error = state.error,
                    onRetry = onRetry
                )
            }
            else -> {
                // A blank refreshing label draws nothing. The cards stay on screen during a
                // refresh.
                homeGallerySectionRefreshingLabelForContract("hot", state.loading, state.recommendations.size)
                    .takeIf { it.isNotBlank() }
                    ?.let { label ->
                        Text(
                            modifier = Modifier.fillMaxWidth().testTag("home-hot-refreshing").padding(vertical = 4.dp),
                            text = label,
                            style = MjbType.caption,
                            color = MjbMuted
                        )
                    }
                // An error with cards already present keeps the cards visible and adds a tappable
                // caption that calls onRetry. A blank label draws nothing.
                homeGallerySectionVisibleErrorLabelForContract("hot", state.error, state.recommendations.size)
                    .takeIf { it.isNotBlank() }
                    ?.let { label ->
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = onRetry)
                                .testTag("home-hot-refresh-error")
                                .padding(vertical = 4.dp),
                            text = label,
                            style = MjbType.caption,
                            color = MjbBrandAction
                        )
                    }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    // Only the first two recommendations are shown. The style key falls back to
                    // the item id when styleKey is blank, and the same key is used for both the
                    // preview map and the loading set.
                    state.recommendations.take(2).forEachIndexed { index, item ->
                        HomeHotCard(
                            item = item,
                            index = index,
                            modifier = Modifier.weight(1f),
                            onCollectionClick = onCollectionClick,
                            linkedStylePreview = state.recommendationStyles[item.styleKey.ifBlank { item.id }],
                            linkedStyleLoading = item.styleKey.ifBlank { item.id } in state.recommendationStyleLoadingKeys,
                            onItemClick = onItemClick,
                            onItemAction = onItemAction
                        )
                    }
                    // take(2) caps the count at 2, so this adds 0 to 2 spacers. With one
                    // recommendation, one spacer fills the empty slot and the single card stays
                    // half width instead of stretching.
                    repeat((2 - state.recommendations.take(2).size).coerceAtLeast(0)) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
