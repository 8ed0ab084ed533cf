/*
 * Sends each published GalleryItem to all collectors of stream that are active at that moment,
 * without suspending.
 */
package cn.lorroro.android.core.gallery

import cn.lorroro.android.core.model.GalleryItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Broadcasts updated gallery items to any active collectors. */
object GalleryItemUpdates {
    /**
     * There is no replay, so late collectors miss earlier items; up to 16 wait for slow
     * collectors.
     */
    private val updates = MutableSharedFlow<GalleryItem>(extraBufferCapacity = 16)

    val stream: SharedFlow<GalleryItem> = updates.asSharedFlow()

    fun publish(item: GalleryItem) {
        // tryEmit drops the item when that buffer is full.
        updates.tryEmit(item)
    }
}
