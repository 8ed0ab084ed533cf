/*
 * Renders the list item at a given index as a message bubble.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.model.DirectMessage

class DirectMessageItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the item at index is not a DirectMessage.
        MessageBubble(items[index] as DirectMessage)
    }
}
