/*
 * Renders the generate button's row content from the UI state. While generating, it shows a small
 * white spinner next to stage and percent text. Otherwise it shows a bold call to action that
 * depends on whether a customer token is present.
 */
package cn.lorroro.android.feature.ainail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun RowScope.AiNailGenerateButtonLabel(
    session: SessionStore,
    state: State<AiNailUiState>,
) {
        if (state.value.generating) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
        // A blank stageText falls back to the default label, so an empty stage at progress 40
        // shows that label followed by " 40%".
        Text(
            text = " ${state.value.stageText.ifBlank { "正在生成" }} ${state.value.progress}%",
            color = Color.White
        )
    } else {
        Text(
            text = if (session.customerToken.isBlank()) "登录后开始试甲" else "生成上手效果",
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }
}
