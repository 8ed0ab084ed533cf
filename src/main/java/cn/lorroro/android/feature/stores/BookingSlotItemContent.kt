package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cn.lorroro.android.core.model.BookingSlot
import kotlin.jvm.internal.Lambda

class BookingSlotItemContent(
    private val items: List<BookingSlot>,
    private val selectedSlotIdDelegate: MutableState<String>,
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
            val slot = items[index]
            composer.startReplaceGroup(-218651169)
            sourceInformation(composer, "C*884@43877L76,884@43799L154:StoreFlowScreens.kt#7ymjyj")
            val label = bookingSlotTextForContract(slot)
            // Selection compares ids, so every slot sharing that slotId shows as selected.
            val selected = readSelectedSlotId(selectedSlotIdDelegate) == slot.slotId
            composer.startReplaceGroup(-1633490746)
            sourceInformation(composer, "CC(remember):StoreFlowScreens.kt#9igjgp")
            // The click action is rebuilt only for a new slot instance; selectedSlotIdDelegate is
            // not compared, so a new holder keeps the old action.
            val invalid = composer.changedInstance(slot)
            var value = composer.rememberedValue()
            if (invalid || value == Composer.Empty) {
                value = SelectBookingSlotAction(slot, selectedSlotIdDelegate)
                composer.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = value as () -> Unit
            composer.endReplaceGroup()
            CategoryChip(label, selected, onClick, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
