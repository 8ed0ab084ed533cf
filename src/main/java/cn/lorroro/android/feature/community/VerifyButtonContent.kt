/*
 * Builds the verify button's row content from isVerifying: while true it shows a white spinner and
 * a spacer before a querying label, otherwise only the verify-and-query label.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun verifyButtonContent(
    isVerifying: MutableState<Boolean>,
): @Composable RowScope.() -> Unit = {
    if (isVerifying.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp,
        )
        // Keeps a gap between the spinner and the text, and is added only when the spinner is.
        Spacer(Modifier.size(8.dp))
    }
    Text(if (isVerifying.value) "查询中" else "验证并查询")
}
