/*
 * Property reference to BookingSlot.slotId, read directly from the receiver passed to get.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.BookingSlot
import kotlin.jvm.internal.PropertyReference1Impl

internal object BookingSlotIdReference : PropertyReference1Impl(
    BookingSlot::class.java,
    "slotId",
    "getSlotId()Ljava/lang/String;",
    0,
) {
    /**
     * Throws when the receiver is null or is not a BookingSlot.
     */
    override fun get(receiver: Any?): Any? = (receiver as BookingSlot).slotId
}
