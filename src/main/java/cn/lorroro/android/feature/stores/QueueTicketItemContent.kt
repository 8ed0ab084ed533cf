/*
 * Renders one queue ticket of a lazy list as a QueueCard. Its cancel action calls the API for that
 * ticket and then increments the shared refresh counter.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.QueueTicket
import cn.lorroro.android.core.network.AppGraph

@Composable
internal fun LazyItemScope.QueueTicketItemContent(
    items: List<QueueTicket>,
    index: Int,
    token: String,
    refreshDelegate: MutableIntState,
) {
    val ticket = items[index]
    // Keyed on ticket and token, so a changed token produces a new action rather than reusing the
    // old one.
    val onCancel: suspend () -> Unit = remember(ticket, token) {
        suspend {
            AppGraph.api.cancelQueueTicket(ticket, token)
            // Reached only if cancelQueueTicket returns without throwing; for example, a counter
            // of 0 becomes 1.
            writeRefresh(
                refreshDelegate,
                readRefresh(refreshDelegate) + 1,
            )
        }
    }
    QueueCard(ticket, onCancel)
}
