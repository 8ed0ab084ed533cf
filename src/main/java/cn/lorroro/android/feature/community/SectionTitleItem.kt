/*
 * Renders the heading above a community feed, with its text chosen by
 * communityFeedSectionTitleForContract from the feed and the current search query.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SectionTitleItem(
    private val feed: String,
    private val stateDelegate: State<CommunityUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope) {
        // Reading searchQuery through the State makes the title recompose when the query changes,
        // and the 8.dp top padding spaces it from the item above.
        SectionTitle(
            text = communityFeedSectionTitleForContract(
                feed,
                stateDelegate.value.searchQuery,
            ),
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}
