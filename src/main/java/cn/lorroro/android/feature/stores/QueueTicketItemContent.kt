package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cn.lorroro.android.core.model.QueueTicket
import cn.lorroro.android.core.network.AppGraph
import kotlin.jvm.internal.Lambda

class QueueTicketItemContent(
    private val items: List<QueueTicket>,
    private val token: String,
    private val refreshDelegate: MutableIntState,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma")
        // When bits 6 are zero the caller left the scope's state unknown, so compare it here: 4
        // means changed, 2 unchanged.
        if (((changed and 6) == 0)) {
            dirty = dirty or
                (if (composer.changed(scope)) 4 else 2)
        }
        // Same for the index in bits 48: 32 means changed, 16 unchanged.
        if (((changed and 48) == 0)) {
            dirty = dirty or
                (if (composer.changed(index)) 32 else 16)
        }
        // Skips the item when neither the scope nor the index changed.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // Index must lie within items.
            val ticket = items[index]
            composer.startReplaceGroup(-161218109)
            sourceInformation(composer, "C*979@48510L60,979@48492L78:StoreFlowScreens.kt#7ymjyj")
            composer.startReplaceGroup(-1746271574)
            sourceInformation(composer, "CC(remember):StoreFlowScreens.kt#9igjgp")
            // A new ticket or token rebuilds the cancel action; refreshDelegate is not compared,
            // so a new holder keeps the old action.
            val invalid =
                composer.changed(ticket) or composer.changed(token)
            var value = composer.rememberedValue()
            if (invalid || value == Composer.Empty) {
                value =
                    suspend {
                        AppGraph.api.cancelQueueTicket(ticket, token)
                        // Reached only if cancelQueueTicket returns normally; a counter of 3
                        // becomes 4, triggering a refresh.
                        writeRefresh(
                            refreshDelegate,
                            readRefresh(refreshDelegate) + 1,
                        )
                    }
                composer.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            val onCancel = value as suspend () -> Unit
            composer.endReplaceGroup()
            QueueCard(ticket, onCancel, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
