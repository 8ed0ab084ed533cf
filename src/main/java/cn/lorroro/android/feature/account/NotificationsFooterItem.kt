/*
 * Renders the footer of the notifications list and connects its load-more action to paging. Its
 * displayed flags come from the loading, error, end-reached and cursor states. Its callback passes
 * those holders and the notification list to loadMoreNotifications in a coroutine on the caller's
 * scope.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.AccountNotification
import cn.lorroro.android.core.network.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The unused LazyItemScope receiver only ties this function to lazy list item content.
 */
@Suppress("UnusedReceiverParameter")
@Composable
internal fun LazyItemScope.NotificationsFooterItem(
    scope: CoroutineScope,
    session: SessionStore,
    notificationsLoadingMore: MutableState<Boolean>,
    notificationsMoreError: MutableState<String>,
    notificationsEndReached: MutableState<Boolean>,
    notificationCursor: MutableState<String>,
    notifications: MutableState<List<AccountNotification>>,
) {
    // A cursor such as "" or " " makes hasCursor false. The remembered callback is recreated only
    // when scope or session changes.
    AccountMessagesPaginationFooter(
        testTag = "account-messages-notifications-pagination",
        loadingMore = notificationsLoadingMore.value,
        loadMoreError = notificationsMoreError.value,
        endReached = notificationsEndReached.value,
        hasCursor = notificationCursor.value.isNotBlank(),
        onLoadMore = remember<() -> Unit>(scope, session) {
            {
                // Each call launches a separate coroutine, which is cancelled along with scope.
                scope.launch {
                    loadMoreNotifications(
                        session = session,
                        cursorState = notificationCursor,
                        loadingMoreState = notificationsLoadingMore,
                        errorState = notificationsMoreError,
                        targetState = notifications,
                        endReachedState = notificationsEndReached,
                    )
                }
            }
        },
    )
}
