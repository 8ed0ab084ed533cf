/*
 * Builds the account screen's top row: a bar titled "我的" with a back button and message and
 * settings actions, each forwarding to the caller's callbacks.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.AccountScreenHeader(
    onBack: () -> Unit,
    onMessages: () -> Unit,
    onSettings: () -> Unit,
) {
    AccountTopBar(
        title = "我的",
        onBack = onBack,
        actions = {
            AccountTopBarActions(
                onMessages = onMessages,
                onSettings = onSettings,
            )
        },
    )
}
