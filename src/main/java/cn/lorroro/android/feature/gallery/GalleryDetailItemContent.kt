/*
 * Renders one lazy-list row of three action chips for a gallery item: favorite, jump to comments,
 * and share. Display values such as the comment total, loading flags and the syncing action are
 * read from the shared `state` on each composition, while the favorite title and share action use
 * the `current` item fixed at construction. Clicks are routed outward: favoriting goes to the view
 * model or to the login callback, the comment chip scrolls `listState` on `uiScope`, and sharing
 * writes its result into `shareFeedback`.
 */
package cn.lorroro.android.feature.gallery

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds everything the chip row needs as constructor values, so `Content` takes no parameters; the
 * two `MutableState` fields are shared with the caller, which sees any writes.
 */
internal class GalleryDetailItemContent(
    private val current: GalleryItem,
    private val session: SessionStore,
    private val onLogin: (String, String, String) -> Unit,
    private val model: GalleryDetailViewModel,
    private val uiScope: CoroutineScope,
    private val listState: LazyListState,
    private val activeSameStyleTag: MutableState<String>,
    private val shareFeedback: MutableState<String>,
    private val context: Context,
    private val state: State<GalleryDetailUiState>,
) {
    @Composable
    fun LazyItemScope.Content() {
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                // Favorite text and state come from this constructor value, not
                                // from `state.value`, so the row shows a new count only when it is
                                // built with an updated item.
                                val item = current
                                GalleryDetailChip(
                                    title = if (item.favorited) "已收藏 ${item.favoriteCount}" else "收藏 ${item.favoriteCount}",
                                    active = item.favorited,
                                    syncing = state.value.syncingAction == "favorite",
                                    testTag = "gallery-detail-favorite-action",
                                    description = galleryDetailFavoriteDescriptionForContract(item, state.value.syncingAction == "favorite"),
                                    onClick = remember(session, onLogin, model) {
                                        {
                                            // The token is read at click time, not when the lambda
                                            // is remembered, so a login that happens later is
                                            // picked up without rebuilding the lambda.
                                            if (session.customerToken.isBlank()) {
                                                // With no token, the toggle is skipped and the login
                                                // flow is asked for with the action name "favorite"
                                                // and two empty strings.
                                                onLogin("favorite", "", "")
                                            } else {
                                                model.toggleFavorite(session.customerToken)
                                            }
                                        }
                                    },
                                )
                                // The title shows the total from UI state, e.g. "评论 12"; the chip
                                // shows syncing while comments are loading.
                                GalleryDetailChip(
                                    title = "评论 ${state.value.commentTotal}",
                                    active = false,
                                    syncing = state.value.loadingComments,
                                    testTag = "gallery-detail-comment-jump",
                                    description = galleryDetailCommentJumpDescriptionForContract(state.value.commentTotal, state.value.loadingComments),
                                    onClick = remember(uiScope, listState, activeSameStyleTag) {
                                        {
                                            // The comments section index shifts when a same-style preview is shown.
                                            uiScope.launch {
                                                // `animateScrollToItem` suspends, so it runs in a
                                                // coroutine; `activeSameStyleTag` is read at click
                                                // time, so the target index follows the current
                                                // panel.
                                                listState.animateScrollToItem(galleryCommentsSectionIndexForContract(hasSameStylePanel = activeSameStyleTag.value.isNotBlank()))
                                            }
                                        }
                                    },
                                )
                                GalleryDetailChip(
                                    title = "分享",
                                    active = false,
                                    syncing = false,
                                    testTag = "gallery-detail-share-chip",
                                    description = galleryDetailShareActionDescriptionForContract(item),
                                    onClick = remember(shareFeedback, context, item) {
                                        {
                                            // The string returned by `shareGalleryItem` replaces
                                            // any earlier feedback value.
                                            shareFeedback.value = shareGalleryItem(context, item)
                                        }
                                    },
                                )
                            }
    }
}
