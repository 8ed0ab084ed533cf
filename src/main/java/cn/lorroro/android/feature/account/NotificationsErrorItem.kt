/*
 * Shows the notifications tab's initial load error with a retry action that raises a shared
 * refresh counter.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Suppress("UnusedReceiverParameter")
@Composable
internal fun LazyItemScope.NotificationsErrorItem(
    notificationsInitialError: MutableState<String>,
    refreshTick: MutableState<Int>,
) {
    // Retry adds one to refreshTick, so for example 3 becomes 4.
    AccountMessagesTabLoadErrorState(
        1,
        message = notificationsInitialError.value,
        onRetry = remember { { refreshTick.value = refreshTick.value + 1 } },
    )
}
