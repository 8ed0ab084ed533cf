/*
 * Grid item that shows the following-feed login panel and routes its login action to
 * onOpenAccount.
 */
package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyStaggeredGridItemScope.HomeFollowingLoginItem(onOpenAccount: () -> Unit) {
    HomeFollowingLoginPanel(onLogin = onOpenAccount)
}
