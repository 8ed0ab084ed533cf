/*
 * Renders the nail journal screen's top bar as a lazy list item, forwarding onBack.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.NailJournalTopBarItem(onBack: () -> Unit) {
    AccountTopBar("记录美甲小记", onBack)
}
