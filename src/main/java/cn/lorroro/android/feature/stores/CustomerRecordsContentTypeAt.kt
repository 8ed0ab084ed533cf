/*
 * Maps a list index to the content type of the booking at that position.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.Booking

internal class CustomerRecordsContentTypeAt(
    private val contentType: (Booking) -> Any?,
    private val items: List<Booking>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
