package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * One row of a lazy list, drawn in the list's item scope.
 */
internal interface LazyItemContent {
    @Composable
    fun LazyItemScope.Content()
}
