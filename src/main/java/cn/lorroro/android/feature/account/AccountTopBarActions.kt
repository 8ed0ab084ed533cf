/*
 * Lays out two icon buttons, messages first and then settings, each passing its click straight to
 * the matching callback.
 */
package cn.lorroro.android.feature.account

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun AccountTopBarActions(
    onMessages: () -> Unit,
    onSettings: () -> Unit,
) {
    IconButton(
        onClick = onMessages,
        content = messagesIconContent(),
    )
    IconButton(
        onClick = onSettings,
        content = settingsIconContent(),
    )
}
