/*
 * Renders the empty-account placeholder for the given collection kind as a lazy-list item.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class EmptyStateItem(
    private val kind: AccountCollectionKind,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        EmptyAccountState(kind)
    }
}
