/*
 * Settings row data; tag defaults from the title, e.g. "About" gives "settings-entry-About".
 */
package cn.lorroro.android.feature.account

import androidx.compose.ui.graphics.vector.ImageVector

internal data class SettingsEntry(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val tag: String = "settings-entry-$title",
    val onClick: () -> Unit,
)
