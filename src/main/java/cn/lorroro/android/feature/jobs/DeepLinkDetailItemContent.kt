/*
 * Shows a fixed-height placeholder for a shared detail that is still loading or could not be
 * loaded, under a top bar whose title depends on kind. The caller owns all three MutableState
 * values. Loading and error are only read here. refreshKey is only incremented, on a tap that is
 * allowed only while error holds non-blank text.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted

@Composable
internal fun LazyItemScope.DeepLinkDetailItemContent(
    kind: String,
    onBack: () -> Unit,
    refreshKey: MutableState<Int>,
    error: MutableState<String>,
    loading: MutableState<Boolean>,
) {
    // Only kind "resume" gets the first title; any other value, including an empty string, gets
    // the second.
    JobsTopBar(if (kind == "resume") "求职详情" else "职位详情", onBack)
    // Each allowed tap adds one to refreshKey (for example 0 becomes 1), so code observing that
    // key can retry the load.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(320.dp)
            .clickable(enabled = error.value.isNotBlank(), onClick = { refreshKey.value += 1 }),
        contentAlignment = Alignment.Center,
    ) {
        // Loading wins over error: while loading is true the error text is hidden, yet taps still
        // count if error is non-blank.
        if (loading.value) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), color = MjbBrandAccent, strokeWidth = 2.dp)
                Text("正在读取分享的求职信息", color = MjbMuted)
            }
        } else {
            // A blank error, including whitespace only, falls back to the default message.
            Text(error.value.ifBlank { "分享的求职信息暂时不可见" }, color = MjbBrandAction)
        }
    }
}
