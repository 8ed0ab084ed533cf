/*
 * Builds the account section of the settings list from two entries, personal info and shipping
 * addresses. Their subtitle and click target depend on the sign-in flag passed in, and the session
 * is read only for the customer name.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable

import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyItemScope.AccountEntriesItem(
    isLoggedIn: Boolean,
    session: SessionStore,
    onPersonalInfo: () -> Unit,
    onSignedOut: () -> Unit,
    onAddresses: () -> Unit,
) {
    val accountSubtitle = if (isLoggedIn) {
        // A blank or whitespace-only stored name falls back to a fixed placeholder, so a signed-in
        // user never sees an empty subtitle.
        session.customerName.ifBlank { "示例应用用户" }
    } else {
        "登录后管理资料"
    }
    SettingsGroup(
        listOf(
            SettingsEntry(
                "个人信息",
                accountSubtitle,
                Icons.Outlined.Person,
                // Signed-out users are routed to the sign-in flow instead
                onClick = if (isLoggedIn) onPersonalInfo else onSignedOut,
            ),
            SettingsEntry(
                "收货地址",
                "预约和订单常用地址",
                Icons.Outlined.Home,
                onClick = if (isLoggedIn) onAddresses else onSignedOut,
            ),
        ),
    )
}
