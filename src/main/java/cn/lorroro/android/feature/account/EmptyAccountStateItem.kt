/*
 * Wraps EmptyAccountState for the given kind in a lambda that a lazy list can use as item content.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("LambdaParameterNaming")
internal fun EmptyAccountStateItem(
    kind: AccountCollectionKind,
): @Composable LazyItemScope.() -> Unit = { EmptyAccountState(kind) }
