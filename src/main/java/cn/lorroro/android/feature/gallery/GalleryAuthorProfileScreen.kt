/*
 * Renders an author's profile page as a single lazy list: a top bar, a header that merges the
 * tapped seed item with the loaded profile, a works summary, then either a loading, error or empty
 * status or a two-column grid of works, an optional pagination footer and a bottom spacer. Data
 * comes from the view model's state flow, collected as lifecycle-aware State, and the screen asks
 * for it through model.load, both from a keyed effect and from the retry taps. Status wording
 * comes from plain top-level functions, so it can be checked without composing anything, and test
 * tags mark each visual state.
 */
package cn.lorroro.android.feature.gallery

import cn.lorroro.android.R
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.GalleryAuthorProfile
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore
import coil.compose.SubcomposeAsyncImage

/**
 * The branches are tested in order, so loading wins over a pending error and whitespace-only error
 * text counts as no error. For example, loading=false with error="  " falls through to the default
 * message.
 */
fun galleryAuthorProfileStatusMessageForContract(loading: Boolean, error: String): String = when {
    loading -> "正在读取作者主页"
    error.isNotBlank() -> error
    else -> "这位作者的更多作品会在这里更新"
}

/**
 * A blank title falls back to the same text that GalleryAuthorWorkCard shows, so the spoken
 * description matches the visible caption.
 */
fun galleryAuthorWorkCardDescriptionForContract(item: GalleryItem): String =
    "打开作者作品：${item.title.ifBlank { "美图灵感" }}"

/**
 * The precedence is loadingMore, then feedback, then endReached, then the invitation to load more.
 * Because feedback is checked before endReached, a failure message still shows after the last
 * page. For example, (false, "", true) gives the end-of-list text.
 */
fun galleryAuthorProfilePaginationStatusMessageForContract(
    loadingMore: Boolean,
    feedback: String,
    endReached: Boolean,
): String = when {
    loadingMore -> "正在加载更多作品"
    feedback.isNotBlank() -> feedback
    endReached -> "已经看到这位作者的全部作品"
    else -> "查看更多作者作品"
}

/**
 * Builds the whole page. The three status branches only apply while no works are loaded, and once
 * items exist, loading and errors are reported only by the pagination footer.
 */
@Composable
fun GalleryAuthorProfileScreen(
    seedItem: GalleryItem,
    onBack: () -> Unit,
    onOpenItem: (GalleryItem) -> Unit,
    model: GalleryAuthorProfileViewModel = viewModel(),
) {
    // The application context is the same object across activity recreation, so it keeps the
    // remember key in rememberAuthorProfileSession stable.
    val context = LocalContext.current.applicationContext
    val session = rememberAuthorProfileSession(context)
    val state = model.state.collectAsStateWithLifecycle()

    // The effect restarts only when the author key or the token read here changes. Other changes
    // to seedItem fields do not trigger a reload, and the effect calls load without the third
    // argument that the pagination retry passes.
    LaunchedEffect(seedItem.authorKey, session.customerToken) {
        model.load(seedItem, session.customerToken)
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("gallery-author-profile-route"),
    ) {
        item {
            AuthorProfileTopBar(onBack = onBack)
        }
        item {
            // Child items get the State holder rather than its value, so each state.value read
            // happens inside that item's own composable.
            AuthorProfileHeaderItem(item = seedItem, state = state)
        }
        item {
            AuthorProfileSummary(state = state)
        }

        when {
            // Branch order matters: a load that is still running beats an error, and an error
            // beats the empty placeholder. The items list must be empty for any of these three to
            // show.
            state.value.loading && state.value.items.isEmpty() -> item {
                AuthorProfileLoadingPlaceholder()
            }
            state.value.error.isNotBlank() && state.value.items.isEmpty() -> item {
                AuthorProfileErrorState(model = model, item = seedItem, session = session, state = state)
            }
            state.value.items.isEmpty() -> item {
                AuthorProfileEmptyPlaceholder()
            }
            else -> {
                // Pairs the works into rows, so an odd count leaves a last row of one. For
                // example, 5 items become rows of 2, 2 and 1.
                val chunkRows = state.value.items.chunked(2)
                // Each row's key joins the ids in that row, such as "a|b", so the key changes
                // whenever items shift into a different pairing.
                items(
                    count = chunkRows.size,
                    key = { rowIndex -> chunkRows[rowIndex].joinToString("|") { it.id } },
                ) { rowIndex ->
                    AuthorProfileWorkRow(chunkRows = chunkRows, rowIndex = rowIndex, onOpenItem = onOpenItem)
                }
            }
        }

        // The footer shows only when works exist and there is feedback, a cursor, or nothing is
        // loading. Case check: a blank cursor with both flags false gives the end state;
        // loadingMore with a cursor gives the spinner; loadingMore with a blank cursor and no
        // feedback hides the footer.
        if (
            state.value.items.isNotEmpty() &&
            (state.value.feedback.isNotBlank() || state.value.nextCursor.isNotBlank() || (!state.value.loading && !state.value.loadingMore))
        ) {
            item {
                AuthorProfileLoadMore(
                    state = state,
                    model = model,
                    item = seedItem,
                    session = session,
                )
            }
        }

        // Fixed bottom spacing after the last row or the footer.
        item {
            AuthorProfileListTail()
        }
    }
}

@Composable
private fun AuthorProfileTopBar(onBack: () -> Unit) {
    TopBar(title = "作者主页", onBack = onBack)
}

@Composable
private fun AuthorProfileHeaderItem(item: GalleryItem, state: State<GalleryAuthorProfileUiState>) {
    GalleryAuthorProfileHeader(item = item, profile = state.value.profile, loading = state.value.loading)
}

@Composable
private fun AuthorProfileSummary(state: State<GalleryAuthorProfileUiState>) {
    AuthorProfileWorkSummary(state.value)
}

@Composable
private fun AuthorProfileLoadingPlaceholder() {
    // The retry callback is a no-op because the error is blank, so GalleryAuthorProfileStatusState
    // never makes this box clickable.
    GalleryAuthorProfileStatusState(
        loading = true,
        error = "",
        onRetry = {},
    )
}

@Composable
private fun AuthorProfileErrorState(
    model: GalleryAuthorProfileViewModel,
    item: GalleryItem,
    session: SessionStore,
    state: State<GalleryAuthorProfileUiState>,
) {
    // Retry repeats the first-page load, reading the session token at tap time rather than at
    // composition.
    GalleryAuthorProfileStatusState(
        loading = false,
        error = state.value.error,
        onRetry = { model.load(item, session.customerToken) },
    )
}

@Composable
private fun AuthorProfileEmptyPlaceholder() {
    GalleryAuthorProfileStatusState(
        loading = false,
        error = "",
        onRetry = {},
    )
}

@Composable
private fun AuthorProfileWorkRow(
    chunkRows: List<List<GalleryItem>>,
    rowIndex: Int,
    onOpenItem: (GalleryItem) -> Unit,
) {
    // rowIndex comes from the items count in the screen, so it always indexes an existing row of
    // one or two items.
    val rowItems = chunkRows[rowIndex]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        rowItems.forEach { authorItem ->
            Box(modifier = Modifier.weight(1f)) {
                GalleryAuthorWorkCard(
                    item = authorItem,
                    onClick = { onOpenItem(authorItem) },
                )
            }
        }
        // An empty weighted slot keeps a lone last card at half width instead of stretching it
        // across the row.
        if (rowItems.size == 1) {
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
private fun AuthorProfileLoadMore(
    state: State<GalleryAuthorProfileUiState>,
    model: GalleryAuthorProfileViewModel,
    item: GalleryItem,
    session: SessionStore,
) {
    // The end state needs a blank cursor and no load in progress in either flag. For example, a
    // blank cursor while loading is true is not yet treated as the end. Retry calls load with true
    // as a third argument.
    GalleryAuthorProfilePaginationStatusState(
        loadingMore = state.value.loadingMore,
        feedback = state.value.feedback,
        endReached = state.value.nextCursor.isBlank() && !state.value.loading && !state.value.loadingMore,
        onRetry = { model.load(item, session.customerToken, true) },
    )
}

@Composable
private fun AuthorProfileListTail() {
    Spacer(modifier = Modifier.height(22.dp))
}

@Composable
fun GalleryAuthorProfilePaginationStatusState(
    loadingMore: Boolean,
    feedback: String,
    endReached: Boolean,
    onRetry: () -> Unit,
) {
    val message = galleryAuthorProfilePaginationStatusMessageForContract(
        loadingMore = loadingMore,
        feedback = feedback,
        endReached = endReached,
    )
    // Feedback counts as an error only when no further page is loading, which matches the message
    // precedence where loadingMore wins.
    val hasError = feedback.isNotBlank() && !loadingMore
    // Tapping is off only while loading or at a clean end. So both the error state and the plain
    // "more" prompt run onRetry, and the prompt therefore works as the load-more trigger. An end
    // state with feedback stays tappable.
    val clickAction = if (loadingMore || (endReached && !hasError)) {
        Modifier
    } else {
        Modifier.clickable(onClick = onRetry)
    }
    // Only the error state gets button semantics. Its description joins the message and the retry
    // hint into one announcement.
    val accessibility = if (hasError) {
        Modifier.semantics {
            contentDescription = "$message，点这里重新读取"
            role = Role.Button
        }
    } else {
        Modifier
    }
    // The tag precedence mirrors the message precedence, so tests can assert the state without
    // reading text.
    val testTag = when {
        loadingMore -> "gallery-author-profile-pagination-loading-state"
        hasError -> "gallery-author-profile-pagination-error-state"
        endReached -> "gallery-author-profile-pagination-end-state"
        else -> "gallery-author-profile-pagination-more-state"
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // clickAction is applied before the padding, so the vertical padding is part of the tap
        // target.
        Column(
            modifier = Modifier
                .then(clickAction)
                .then(accessibility)
                .padding(vertical = 10.dp)
                .testTag(testTag),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (loadingMore) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(22.dp)
                        .testTag("gallery-author-profile-pagination-spinner"),
                    color = MjbBrandAccent,
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            Text(
                text = message,
                modifier = Modifier.testTag("gallery-author-profile-pagination-message"),
                color = if (hasError) MjbMuted else MjbBrandAction,
                style = MjbType.body,
            )
            if (hasError) {
                Text(
                    text = "点这里重新读取",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .testTag("gallery-author-profile-pagination-retry-hint"),
                    color = MjbBrandAction,
                    style = MjbType.caption,
                )
            }
        }
    }
}

/**
 * A fixed-height block used for all three first-page states. Its message and tag follow the same
 * loading-before-error order.
 */
@Composable
fun GalleryAuthorProfileStatusState(
    loading: Boolean,
    error: String,
    onRetry: () -> Unit,
) {
    val message = galleryAuthorProfileStatusMessageForContract(
        loading = loading,
        error = error,
    )
    val testTag = when {
        loading -> "gallery-author-profile-loading-state"
        error.isNotBlank() -> "gallery-author-profile-error-state"
        else -> "gallery-author-profile-empty-state"
    }
    // The box is tappable exactly when error is non-blank, whatever the loading flag is.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp)
            .then(if (error.isNotBlank()) Modifier.clickable(onClick = onRetry) else Modifier)
            .testTag(testTag),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .testTag("gallery-author-profile-loading-spinner"),
                    color = MjbBrandAccent,
                )
            }
            Text(
                text = message,
                modifier = Modifier
                    .padding(start = 24.dp, top = if (loading) 12.dp else 0.dp, end = 24.dp)
                    .testTag("gallery-author-profile-status-message"),
                color = MjbMuted,
                style = MjbType.body,
            )
            if (error.isNotBlank()) {
                Text(
                    text = "点这里重试",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .testTag("gallery-author-profile-retry-hint"),
                    color = MjbBrandAction,
                    style = MjbType.body,
                )
            }
        }
    }
}

@Composable
private fun rememberAuthorProfileSession(context: Context): SessionStore {
    // Keeps one SessionStore per context for as long as this call site stays composed, instead of
    // building one on each recomposition.
    return remember(context) { SessionStore(context) }
}

@Composable
internal fun GalleryAuthorProfileHeader(
    item: GalleryItem,
    profile: GalleryAuthorProfile?,
    loading: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The cover image renders only when a loaded profile has a non-blank cover URL. Otherwise
        // the header starts directly with the avatar row.
        profile?.coverUrl?.takeIf { it.isNotBlank() }?.let { coverUrl ->
            SubcomposeAsyncImage(
                model = coverUrl,
                contentDescription = profile.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(MjbSurfaceSubtle),
                loading = coverLoadingPlaceholder,
                error = coverErrorPlaceholder,
                contentScale = ContentScale.Crop,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each field prefers the loaded profile's value when it is non-blank and falls back to
            // the seed item's author. For example, a profile with a blank avatar still shows the
            // seed avatar.
            val displayAvatar = profile?.avatarUrl?.takeIf { it.isNotBlank() } ?: item.author.avatarUrl
            val displayName = profile?.name?.takeIf { it.isNotBlank() } ?: item.author.name
            GalleryAuthorAvatar(
                avatarUrl = displayAvatar,
                authorName = displayName,
                size = 58,
                testTag = "gallery-author-profile-avatar-state",
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Uses the same fallback as displayName, so the title and the avatar's description
                // always agree.
                Text(
                    text = profile?.name?.takeIf { it.isNotBlank() } ?: item.author.name,
                    color = MjbText,
                    style = MjbType.title,
                )
                // A three-level fallback: the profile subtitle, then the seed subtitle, then a
                // loading hint or a fixed tagline depending on the loading flag.
                Text(
                    text = profile?.subtitle?.takeIf { it.isNotBlank() } ?: item.author.subtitle.ifBlank {
                        if (loading) "正在读取作者资料" else "分享美甲灵感"
                    },
                    modifier = Modifier.padding(top = 4.dp),
                    color = MjbMuted,
                    style = MjbType.body,
                )
                // The template always contains literal text, so the blank check only filters out a
                // null profile. For example, counts of 12 and 340 give "12 款作品 · 340 人关注".
                val stats = profile?.let { "${it.contentCount} 款作品 · ${it.followerCount} 人关注" }.orEmpty()
                if (stats.isNotBlank()) {
                    Text(
                        text = stats,
                        modifier = Modifier.padding(top = 4.dp),
                        color = MjbMuted,
                        style = MjbType.caption,
                    )
                }
            }
        }
        // The bio appears only from a loaded profile and has no seed-item fallback.
        profile?.bio?.takeIf { it.isNotBlank() }?.let { bio ->
            Text(
                text = bio,
                modifier = Modifier.padding(top = 12.dp),
                color = MjbText,
                style = MjbType.body,
                lineHeight = 20.sp,
            )
        }
    }
}

@Composable
internal fun GalleryAuthorWorkCard(item: GalleryItem, onClick: () -> Unit) {
    // The clip comes before clickable, so the press indication stays inside the rounded corners.
    // The semantics give the whole card a single button description.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .testTag("gallery-author-profile-work-${item.id}")
            .semantics {
                contentDescription = galleryAuthorWorkCardDescriptionForContract(item)
                role = Role.Button
            }
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.Start,
    ) {
        // The height follows the width at a 0.82 ratio. For example, a 164dp-wide card gets a
        // 200dp-tall image.
        GalleryAuthorWorkImage(
            item = item,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.82f)
                .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
        )
        Text(
            text = item.title.ifBlank { "美图灵感" },
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
            color = MjbText,
            style = MjbType.body,
            maxLines = 2,
        )
    }
}

@Composable
fun GalleryAuthorWorkImage(item: GalleryItem, modifier: Modifier = Modifier) {
    val baseModifier = modifier
        .background(MjbSurfaceSubtle)
        .testTag("gallery-author-profile-work-image-${item.id}")
    // A blank URL shows a text placeholder and starts no image request.
    if (item.imageUrl.isBlank()) {
        Box(
            modifier = baseModifier,
            contentAlignment = Alignment.Center,
        ) {
            GalleryAuthorImagePlaceholder(text = "图片整理中")
        }
    } else {
        SubcomposeAsyncImage(
            model = item.imageUrl,
            contentDescription = item.title,
            modifier = baseModifier,
            loading = imageLoadingPlaceholder,
            error = imageErrorPlaceholder,
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
private fun GalleryAuthorAvatar(
    avatarUrl: String,
    authorName: String,
    size: Int,
    testTag: String,
) {
    // size is in dp units, so 58 gives a 58dp circle. The background shows through while the image
    // is loading.
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(MjbSurfaceSubtle)
            .testTag(testTag),
        contentAlignment = Alignment.TopStart,
    ) {
        if (avatarUrl.isBlank()) {
            GalleryAuthorAvatarFallback(authorName)
        } else {
            SubcomposeAsyncImage(
                model = avatarUrl,
                contentDescription = authorName,
                modifier = Modifier.fillMaxSize(),
                loading = { GalleryAuthorAvatarFallback(authorName) },
                error = { GalleryAuthorAvatarFallback(authorName) },
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
private fun GalleryAuthorAvatarFallback(authorName: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbSoftPink),
        contentAlignment = Alignment.Center,
    ) {
        // Takes the first character of the trimmed name. A blank or whitespace-only name falls
        // back to a fixed character.
        val initial = authorName.trim().take(1).ifBlank { "美" }
        Text(
            text = initial,
            modifier = Modifier.testTag("gallery-author-avatar-fallback"),
            color = MjbBrandOnSoft,
            style = MjbType.subtitle,
        )
    }
}

@Composable
internal fun GalleryAuthorImagePlaceholder(text: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbSurfaceSubtle),
        contentAlignment = Alignment.Center,
    ) {
        // Shared by every work image slot that has no image to show.
        Text(text = text, color = MjbMuted, style = MjbType.body)
    }
}

// A back arrow and the page title.
@Composable
private fun TopBar(title: String, onBack: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painterResource(R.drawable.ic_common_back),
            contentDescription = "返回",
            tint = MjbText,
            modifier = Modifier.size(42.dp).clickable(onClick = onBack).padding(8.dp),
        )
        Text(title, style = MjbType.subtitle, color = MjbText)
    }
}

// How many works the author has, and how many are shown so far.
@Composable
private fun AuthorProfileWorkSummary(state: GalleryAuthorProfileUiState) {
    // A null profile counts as a total of zero, so only the loaded count is shown. For example, a
    // total of 30 with 10 loaded gives "作品 30 · 已显示 10".
    val total = state.profile?.contentCount ?: 0
    Text(
        text = if (total > 0) "作品 $total · 已显示 ${state.items.size}" else "作品 ${state.items.size}",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = MjbMuted,
        style = MjbType.body,
    )
}
