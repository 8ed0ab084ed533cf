package cn.lorroro.android.feature.account

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The default tag is built from title, so two entries with the same title share a tag.
 */
private data class SettingsEntry(
    val title: String,
    val detail: String,
    val icon: ImageVector,
    val tag: String = "settings-entry-$title",
    val action: () -> Unit,
)
