/*
 * Adds the author header as one lazy-list item and sends its follow and message taps through a
 * sign-in check. A blank customer token passes the action name and two empty strings to onLogin.
 * Otherwise the token goes to the view model. The profile tap needs no token.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.lazy.LazyListScope

import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore

internal fun LazyListScope.authorDetailSection(
    current: GalleryItem,
    uiState: GalleryDetailUiState,
    session: SessionStore,
    onLogin: (String, String, String) -> Unit,
    model: GalleryDetailViewModel,
    onOpenConversation: (AccountConversation) -> Unit,
    onOpenAuthorProfile: (GalleryItem) -> Unit,
) {
    // The fixed key keeps this row's identity stable when the items around it change.
    item("author") {
        GalleryAuthorHeader(
            item = current,
            profile = uiState.profile,
            busy = uiState.loadingAuthor,
            syncing = uiState.syncingAction == "follow",
            onFollowClick = {
                if (session.customerToken.isBlank()) {
                    onLogin("follow", "", "")
                } else {
                    model.toggleAuthorFollow(session.customerToken)
                }
            },
            onMessageClick = {
                if (session.customerToken.isBlank()) {
                    onLogin("message", "", "")
                } else {
                    // The conversation callback is passed to the view model instead of being
                    // called here.
                    model.openAuthorMessage(session.customerToken, onOpenConversation)
                }
            },
            onProfileClick = { onOpenAuthorProfile(current) },
        )
    }
}
