/*
 * Draws the white, 56 dp top bar shared by the account screens, and supplies two icon contents for
 * its action slot. The bar is one row: a clickable back glyph, a title that takes all remaining
 * width, then whatever the caller's actions lambda emits, which lands at the right edge because
 * the title's weight pushes it there.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MailOutline
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType

/** The account screens' top bar: a back arrow, the title, then the screen's actions. */
@Composable
internal fun AccountTopBar(
    title: String,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tap target is the glyph text itself, and its 18 dp horizontal padding comes after
        // clickable, so the padding widens the tappable area.
        Text(
            text = "‹",
            color = MjbText,
            fontSize = 32.sp,
            modifier = Modifier.clickable(onClick = onBack).padding(horizontal = 18.dp).testTag("account-top-bar-back"),
        )
        // Weight 1f lets the title take only the width left after the back glyph and the actions
        // are measured, so the actions stay at the right edge.
        Text(text = title, color = MjbText, style = MjbType.subtitle, modifier = Modifier.weight(1f))
        actions()
    }
}

/**
 * Returns the lambda instead of emitting the icon, so callers can pass it as a composable slot;
 * the content description is the accessibility label.
 */
internal fun messagesIconContent(): @Composable () -> Unit = {
    Icon(Icons.Outlined.MailOutline, contentDescription = "消息", tint = MjbText)
}

internal fun settingsIconContent(): @Composable () -> Unit = {
    Icon(Icons.Outlined.Settings, contentDescription = "设置", tint = MjbText)
}
