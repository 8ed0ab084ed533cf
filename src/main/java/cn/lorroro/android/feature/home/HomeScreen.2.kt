package cn.lorroro.android.feature.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CommunityPost
import cn.lorroro.android.core.network.SessionStore

// Content of the home screen's staggered feed grid, and the login panel shown on the
// following tab when no customer is logged in.
private fun LazyStaggeredGridScope.HomeScreenGrid(
    activeTab: Int,
    store: SessionStore,
    switchTab: (Int) -> Unit,
    onLogin: () -> Unit,
    onSearch: (String) -> Unit,
    onOpenSubscription: (String) -> Unit,
    onOpenProduct: (String, String) -> Unit,
    viewModel: HomeViewModel,
    state: State<HomeUiState>,
    onOpenCreator: (String?) -> Unit,
    onOpenCommunityDetail: (CommunityPost) -> Unit,
    onLikeCommunity: (CommunityPost, Int) -> Unit,
) {
    val homeUiState by state
    item(span = StaggeredGridItemSpan.FullLine) {
        HomeScreenHeader(activeTab, switchTab, onLogin, onSearch)
    }
    if (activeTab == 1) {
        item(span = StaggeredGridItemSpan.FullLine) {
            HomeScreenBanner(onOpenSubscription, onSearch)
        }
        item(span = StaggeredGridItemSpan.FullLine) {
            HomeScreenFollowingSection(onOpenProduct, viewModel, store, homeUiState)
        }
        item(span = StaggeredGridItemSpan.FullLine) {
            HomeScreenRecommendSection(onOpenProduct, onOpenCreator, store, onLogin, viewModel, homeUiState)
        }
    }
    // This uses the same test as loginRequired below, so the panel always sits directly above the
    // preview posts.
    if (activeTab == 0 && store.customerToken.isBlank()) {
        item(span = StaggeredGridItemSpan.FullLine) {
            HomeFollowingLoginPanel(onLogin)
        }
    }
    // Logged-out visitors on the following tab get a short preview of the community feed instead.
    val loginRequired = activeTab == 0 && store.customerToken.isBlank()
    // The login preview holds at most three posts. With 10 community posts loaded, 3 are shown;
    // with 2 loaded, both are shown.
    val posts = when {
        loginRequired -> homeUiState.communityPosts.take(3)
        activeTab == 0 -> homeUiState.followingPosts
        else -> homeUiState.communityPosts
    }
    // A logged-out visitor on tab 0 is not treated as following, so the preview uses the
    // "recommended" feed key and the community cursor and error, and any paging or retry acts on
    // the community lane.
    val isFollowing = activeTab == 0 && !loginRequired
    val feed = if (isFollowing) "following" else "recommended"
    val cursor = if (isFollowing) homeUiState.followingCursor else homeUiState.communityCursor
    val error = if (isFollowing) homeUiState.followingError else homeUiState.communityError
    val loading = homeCommunityLaneLoadingForContract(feed, homeUiState.followingLoading, homeUiState.communityLoading)
    // The loading lane replaces content only while nothing is loaded. Once posts exist, loading is
    // passed to the load-more footer instead, so refreshing never hides the list.
    if (loading && posts.isEmpty()) {
        item(span = StaggeredGridItemSpan.FullLine) {
            HomeScreenLoadingLane(feed)
        }
    } else if (posts.isEmpty()) {
        item(span = StaggeredGridItemSpan.FullLine) {
            HomeScreenEmptyLane(feed, switchTab, error, viewModel, store)
        }
    } else {
        // An error that arrives after posts are loaded shows as a banner above them rather than
        // clearing the list.
        if (error.isNotBlank()) {
            item(span = StaggeredGridItemSpan.FullLine) {
                HomeScreenErrorBanner(error, viewModel, feed, store)
            }
        }
        // Keys must be unique within the grid, because Compose rejects a repeated key. Two posts
        // with the same id would fail here.
        itemsIndexed(posts, key = { _, post -> post.id }) { index, post ->
            HomeScreenPostItem(index, post, cursor, posts, viewModel, feed, store, onOpenCommunityDetail, onLikeCommunity, homeUiState)
        }
        // A blank cursor means there are no more pages, so the load-more footer is left out.
        if (cursor.isNotBlank()) {
            item(span = StaggeredGridItemSpan.FullLine) {
                HomeScreenLoadMore(loading, viewModel, feed, store)
            }
        }
    }
    // This is always the last item, so every tab and lane state ends with 92dp of blank space.
    item(span = StaggeredGridItemSpan.FullLine) {
        Spacer(Modifier.height(92.dp))
    }
}

@Composable
private fun HomeFollowingLoginPanel(onLogin: () -> Unit) {
    MjbCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .testTag("home-follow-login-panel"),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("关注动态", style = MjbType.subtitle, color = MjbText)
            Text(
                text = "登录后才可以查看关注的人的动态哦～",
                modifier = Modifier.padding(top = 8.dp),
                style = MjbType.label.copy(fontWeight = FontWeight.Normal),
                color = MjbMuted,
            )
            Button(
                onClick = onLogin,
                modifier = Modifier
                    .padding(top = 18.dp)
                    .testTag("home-follow-login-action")
                    .semantics {
                        contentDescription = "登录查看关注动态"
                        role = Role.Button
                    },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MjbBrandAction,
                ),
            ) {
                Text("去登录", style = MjbType.label.copy(fontSize = 17.sp, fontWeight = FontWeight.Bold))
            }
        }
    }
}
