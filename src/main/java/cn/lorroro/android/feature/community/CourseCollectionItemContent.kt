/*
 * Renders one course collection card for a lazy-list index by looking up the collection at that
 * position and wiring a click that reports it to onCollection.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.CourseCollection

internal class CourseCollectionItemContent(
    private val items: List<CourseCollection>,
    private val onCollection: (CourseCollection) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val collection = items[index]
        // Keyed on both the callback and the item, so the same click lambda is reused until either
        // one changes.
        val onClick = remember(onCollection, collection) {
            {
                onCollection(collection)
                Unit
            }
        }
        CourseCollectionCard(collection, onClick)
    }
}
