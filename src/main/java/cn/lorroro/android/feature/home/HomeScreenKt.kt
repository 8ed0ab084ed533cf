/*
 * Draws the home screen's topic section and the status block that gallery sections share, plus two
 * pure helpers those composables call. TopicSection reads HomeUiState and asks the contract
 * helpers for three things: whether loading should block the section, a refreshing label, and a
 * visible error label. From those it picks one of three branches: the status block, or a row of
 * cards with optional caption lines above it. HomeGallerySectionStatusState turns a section name,
 * a loading flag and an error into a message, test tags, a height and retry behaviour. Nothing is
 * stored between calls; every value is recomputed from the state passed in.
 */
package cn.lorroro.android.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.SectionTitle
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted

// Topic section: its title row, its loading, refresh and error states,
// and the row of up to three topic cards padded out with empty slots.
@Composable
internal fun TopicSection(
    state: HomeUiState,
    onSectionClick: (String, String) -> Unit,
    onRetry: () -> Unit,
) {
    // The clip sits between the two paddings, so the outer 16/8 dp padding stays outside the
    // rounded corners and the 12 dp padding falls inside them.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .padding(12.dp),
    ) {
        // The action passes an empty title, so the query always resolves to the fallback.
        // onSectionClick therefore receives "美图专题" as both arguments.
        SectionTitle(
            title = "美图专题",
            actionText = "更多",
            actionTestTag = "home-topic-more-action",
            contentDescription = "查看更多美图专题",
            onActionClick = {
                onSectionClick("美图专题", homeGalleryCollectionQueryForContract("", fallback = "美图专题"))
            },
        )
        Spacer(Modifier.height(12.dp))
        // With loading true and 0 topics this is true. With loading true and 2 topics it is false,
        // so the existing cards stay on screen while a refresh runs.
        val blocking = homeGallerySectionShowBlockingLoadingForContract("topic", state.loading, state.topics.size)
        val refreshing =
            homeGallerySectionRefreshingLabelForContract("topic", state.loading, state.topics.size)
        val visibleError =
            homeGallerySectionVisibleErrorLabelForContract("topic", state.error, state.topics.size)
        // The branch order matters: blocking loading comes first, then an empty list, then
        // content. An empty list that is not loading shows the status block with state.error and a
        // retry tap.
        if (blocking) {
            // An empty error is passed, so the block shows the spinner with the loading tag.
            HomeGallerySectionStatusState("topic", true, "", onRetry)
        } else if (state.topics.isEmpty()) {
            HomeGallerySectionStatusState("topic", false, state.error, onRetry)
        } else {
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
            // This error line appears only when topics exist. It lets the user retry without
            // hiding the cards already shown.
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
                // At most three topics are shown, and each card gets its index.
                state.topics.take(3).forEachIndexed { idx, item ->
                    HomeTopicCard(item, idx, Modifier.weight(1f), onSectionClick)
                }
                // Weighted Spacers fill the unused slots so each card keeps a third of the width.
                // For example, 1 topic gives 2 spacers.
                repeat((3 - state.topics.take(3).size).coerceAtLeast(0)) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

// Status block for a gallery section: a spinner while loading, otherwise a tappable message that retries.
@Composable
fun HomeGallerySectionStatusState(
    section: String,
    loading: Boolean,
    error: String,
    onRetry: () -> Unit,
) {
    val message = homeGallerySectionStatusMessageForContract(section, loading, error)
    // While loading, or when the message already contains "刷新" or "重试", the message is used
    // unchanged. Otherwise the retry hint is appended, so screen readers hear what the separate
    // hint Text shows.
    val accessibleMessage = if (loading || message.contains("刷新") || message.contains("重试")) {
        message
    } else {
        "$message，点这里刷新"
    }
    // Only "hot" is special-cased. Any other value, including "topic", gets the home-topic prefix
    // and the smaller heights.
    val isHot = section == "hot"
    val prefix = if (isHot) "home-hot" else "home-topic"
    // Loading takes priority over error. Loading true with a non-blank error still yields the
    // loading tag.
    val testTag = when {
        loading -> "$prefix-loading"
        error.isNotBlank() -> "$prefix-error"
        else -> "$prefix-empty"
    }
    // The hot section uses 140 dp loading and 112 dp idle; all other sections use 92 and 72.
    val height = if (loading) {
        if (isHot) 140.dp else 92.dp
    } else {
        if (isHot) 112.dp else 72.dp
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .then(
                if (loading) {
                    // The block is not clickable while loading, so onRetry cannot fire mid-load.
                    Modifier
                } else {
                    Modifier.clickable(onClick = onRetry)
                },
            )
            .semantics {
                contentDescription = accessibleMessage
                // The Button role is set only when the block is clickable.
                if (!loading) {
                    role = Role.Button
                }
            }
            .testTag(testTag),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .testTag("$prefix-loading-spinner"),
                    color = MjbBrandAccent,
                )
            }
            Text(
                text = message,
                modifier = Modifier
                    .padding(top = if (loading) 10.dp else 0.dp)
                    .testTag("$prefix-status-message"),
                color = MjbMuted,
                style = MjbType.body,
            )
            // The visible retry hint appears only when the block is tappable.
            if (!loading) {
                Text(
                    text = "点这里刷新",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .testTag("$prefix-retry-hint"),
                    color = MjbBrandAction,
                    style = MjbType.caption,
                )
            }
        }
    }
}

fun homeGalleryCollectionQueryForContract(
    title: String,
    fallback: String,
): String {
    // The title is trimmed, then cut to 40 characters. "  Cats  " becomes "Cats".
    val normalizedTitle = title.trim().take(40)
    if (normalizedTitle.isNotBlank()) return normalizedTitle

    // The fallback is normalised the same way. If it is blank too, the fixed default "美图专题" is
    // returned.
    return fallback.trim().take(40).ifBlank { "美图专题" }
}

fun homeGallerySectionShowBlockingLoadingForContract(
    section: String,
    loading: Boolean,
    itemCount: Int,
): Boolean {
    // The section argument is not used; only the flag and the count decide the result.
    return loading && itemCount == 0
}
