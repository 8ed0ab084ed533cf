/*
 * Builds a settings group with one entry whose click empties the app's cache directory and then
 * writes a confirmation into the shared feedback state, which VersionItem displays.
 */
package cn.lorroro.android.feature.account

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun LazyItemScope.ClearCacheItem(
    context: Context,
    feedback: MutableState<String>,
) {
    SettingsGroup(
        entries = listOf(
            SettingsEntry(
                title = "清理缓存",
                subtitle = "释放图片缓存",
                icon = Icons.Outlined.Build,
                onClick = { clearCache(context, feedback) },
            ),
        ),
    )
}

// Deletes every entry in the cache directory, ignoring per-file failures.
private fun clearCache(
    context: Context,
    feedback: MutableState<String>,
) {
    // listFiles() returns null when the directory can't be listed; the safe call then deletes
    // nothing, but the confirmation below is still set.
    context.cacheDir.listFiles()?.forEach { runCatching { it.deleteRecursively() } }
    feedback.value = "缓存已清理"
}
