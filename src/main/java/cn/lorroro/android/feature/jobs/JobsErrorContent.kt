/*
 * Renders a full-width, 320dp-high list item that shows the current error text from the shared UI
 * state, and reloads when tapped.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbMuted

internal class JobsErrorContent(
    private val model: JobsViewModel,
    private val state: State<JobsUiState>
) {
    @Composable
    fun LazyItemScope.Content() {
        Box(
            Modifier
                .fillMaxWidth()
                .height(320.dp)
                .clickable { model.load() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = state.value.error.ifBlank { "暂时没有新的信息" },
                color = MjbMuted
            )
        }
    }

}
