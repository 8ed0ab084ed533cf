package cn.lorroro.android.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.SectionTitle
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted

// Topic section: its title row, its loading, refresh and error states,
// and the row of up to three topic cards padded out with empty slots.
@Composable
private fun TopicSection(
    state: HomeUiState,
    onSectionClick: (String, String) -> Unit,
    onRetry: () -> Unit,
) {
    // The clip covers the area inside the outer padding, and the inner 12dp insets the content
    // within it.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .padding(12.dp),
    ) {
        SectionTitle(
            title = "美图专题",
            actionText = "更多",
            actionTestTag = "home-topic-more-action",
            actionContentDescription = "查看更多美图专题",
            onAction = {
                onSectionClick("美图专题", homeGalleryCollectionQueryForContract("", fallback = "美图专题"))
            },
        )
        Spacer(Modifier.height(12.dp))
        val blocking = homeGallerySectionShowBlockingLoadingForContract("topic", state.loading, state.topics.size)
        val refreshing =
            homeGallerySectionRefreshingLabelForContract("topic", state.loading, state.topics.size)
        val visibleError =
            homeGallerySectionVisibleErrorLabelForContract("topic", state.error, state.topics.size)
        // Blocking loading wins over everything else. An empty list then shows the status state
        // with any error. Only when topics exist are the inline labels and cards drawn.
        if (blocking) {
            HomeGallerySectionStatusState("topic", true, "", onRetry)
        } else if (state.topics.isEmpty()) {
            HomeGallerySectionStatusState("topic", false, state.error, onRetry)
        } else {
            // A blank label means no refresh line is shown.
            if (refreshing.isNotBlank()) {
                Text(
                    refreshing,
                    Modifier
                        .fillMaxWidth()
                        .testTag("home-topic-refreshing")
                        .padding(vertical = 4.dp),
                    color = MjbMuted,
                    style = MjbType.caption,
                )
            }
            // The error is shown above the cards that are already there, and tapping it retries
            // without hiding them.
            if (visibleError.isNotBlank()) {
                Text(
                    visibleError,
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onRetry)
                        .testTag("home-topic-refresh-error")
                        .padding(vertical = 4.dp),
                    color = MjbBrandAction,
                    style = MjbType.caption,
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                state.topics.take(3).forEachIndexed { idx, item ->
                    HomeTopicCard(item, idx, Modifier.weight(1f), onSectionClick)
                }
                // Pads the row with empty weighted slots so each card keeps a third of the width;
                // with one topic, two spacers are added. Since take(3) yields at most three items,
                // the count is never negative.
                repeat((3 - state.topics.take(3).size).coerceAtLeast(0)) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
