/*
 * Renders a lazy-list row showing inline loading text with the refreshing label supplied by the
 * caller.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.CourseRefreshingItem(refreshingLabel: String) {
    CourseInlineLoading(refreshingLabel)
}
