/*
 * Builds the help section from two entries: a share entry opens the system chooser with a
 * plain-text recommendation, and a feedback entry opens an email compose intent.
 */
package cn.lorroro.android.feature.account

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The caller owns feedback and is expected to display it; this item only writes to it, and only
 * when the email intent cannot be started.
 */
@Composable
internal fun LazyItemScope.AccountHelpItem(
    context: Context,
    feedback: MutableState<String>,
) {
    // Both launches are wrapped in runCatching so that a missing handler cannot crash the screen.
    // A share failure is dropped silently, while an email failure sets the fallback message.
    SettingsGroup(
        listOf(
            SettingsEntry(
                "推荐给朋友",
                "分享示例应用",
                Icons.Outlined.AccountCircle,
                onClick = {
                    val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, "我在用示例应用，和百万美甲师一起选款、学教程、找门店。https://m.nailapp.example/app/")
                    runCatching { context.startActivity(Intent.createChooser(intent, "推荐示例应用")) }
                },
            ),
            SettingsEntry(
                "帮助与反馈",
                "联系示例应用小秘书",
                Icons.Outlined.Info,
                onClick = {
                    val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@nailapp.example"))
                    runCatching { context.startActivity(emailIntent) }
                        .onFailure { feedback.value = accountSettingsEmailFallbackMessageForContract() }
                },
            ),
        ),
    )
}
