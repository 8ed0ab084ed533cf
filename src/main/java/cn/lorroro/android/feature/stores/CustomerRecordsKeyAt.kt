/*
 * Maps a list index to the key of the booking there.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.Booking

internal class CustomerRecordsKeyAt(
    private val key: (Booking) -> Any,
    private val items: List<Booking>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
