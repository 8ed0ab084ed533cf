/*
 * Renders one conversation row from an untyped item list and binds the row's click to the
 * conversation callback.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.AccountConversation

@Suppress("UnusedReceiverParameter")
@Composable
internal fun LazyItemScope.ItemsConversationContent(
    items: List<*>,
    index: Int,
    onConversation: (AccountConversation) -> Unit,
) {
    // Throws if index is out of range or if the item is not an AccountConversation.
    val conversation = items[index] as AccountConversation
    ConversationRow(
        conversation = conversation,
        onClick = remember(onConversation, conversation) { { onConversation(conversation) } },
    )
}
