package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class AccountScreenHeader(
    private val onBack: () -> Unit,
    private val onMessages: () -> Unit,
    private val onSettings: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The title is a fixed string. A new actions object is built on each composition and
        // invoked directly inside the slot.
        AccountTopBar(
            title = "我的",
            onBack = onBack,
            actions = {
                AccountTopBarActions(
                    onMessages = onMessages,
                    onSettings = onSettings,
                ).invoke()
            },
        )
    }
}
