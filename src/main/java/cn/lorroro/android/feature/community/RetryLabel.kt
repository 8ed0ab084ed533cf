/*
 * Shows the captcha refresh label: a countdown in seconds while retryAfter is positive, and a
 * fixed prompt otherwise.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@Composable
internal fun RowScope.RetryLabel(retryAfter: MutableIntState) {
    // Zero and negative values both show the prompt, so a countdown of 1 is the last number shown.
    Text(
        if (retryAfter.intValue > 0) {
            "${retryAfter.intValue}秒"
        } else {
            "换一题"
        }
    )
}
