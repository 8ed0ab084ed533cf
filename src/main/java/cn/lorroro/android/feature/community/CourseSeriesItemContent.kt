/*
 * Renders one course series row for a lazy-list index by fetching the package at that position and
 * passing onSeries a click handler bound to it.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.CourseSeriesPackage

internal class CourseSeriesItemContent(
    private val items: List<CourseSeriesPackage>,
    private val onSeries: (CourseSeriesPackage) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val csp = items[index]
        // Remembered on the callback and the package, so a new lambda is made only when either one
        // changes.
        val onClick = remember(onSeries, csp) {
            {
                onSeries(csp)
                Unit
            }
        }
        CourseSeriesRow(csp, onClick)
    }
}
