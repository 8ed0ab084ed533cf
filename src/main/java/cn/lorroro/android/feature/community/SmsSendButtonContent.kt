/*
 * Builds the send-code button's row content: a small spinner while sending, otherwise a countdown
 * label or the default prompt.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun smsSendButtonContent(
    isSending: MutableState<Boolean>,
    cooldown: MutableIntState,
): @Composable RowScope.() -> Unit = {
    if (isSending.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            strokeWidth = 2.dp,
        )
    } else {
        // A positive cooldown shows its seconds, so 30 reads as retry in 30 seconds; zero shows
        // the request prompt.
        Text(if (cooldown.intValue > 0) "${cooldown.intValue}秒后重试" else "获取验证码")
    }
}
