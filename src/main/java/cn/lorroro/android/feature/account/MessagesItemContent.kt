/*
 * Renders one notification row for a list position, passing a click callback that forwards the
 * tapped notification to onConversation.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.AccountNotification

@Composable
internal fun LazyItemScope.MessagesItemContent(
    items: List<AccountNotification>,
    index: Int,
    onConversation: (AccountNotification) -> Unit,
) {
    val notification = items[index]
    // Keyed on onConversation, so the wrapper lambda is rebuilt only when that callback changes.
    val onClick = remember(onConversation) { { item: AccountNotification -> onConversation(item) } }
    NotificationRow(notification, onClick)
}
