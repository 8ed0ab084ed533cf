/*
 * Adapts a per-slot key function into an index-based one by looking up the slot in items.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.BookingSlot
import kotlin.jvm.internal.Lambda

class BookingSlotsKeyLambda(
    private val key: Function1<BookingSlot, Any>,
    private val items: List<BookingSlot>,
) : Lambda<Any>(1), Function1<Int, Any> {
    /**
     * An index outside items throws.
     */
    public override fun invoke(index: Int): Any = key.invoke(items[index])
}
