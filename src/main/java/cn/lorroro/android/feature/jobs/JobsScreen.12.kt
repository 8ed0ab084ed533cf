package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.RecruitmentMyPayload
import cn.lorroro.android.core.network.AppGraph

// Recruitment snapshot card: loads the recruitment payload for the token,
// tracks loading and error state, and retries on tap after an error.
@Composable
private fun RecruitmentMySnapshotPanel(token: String) {
    // Keying every state on token resets them when the token changes, so one token never shows
    // another's payload or error.
    var payload by remember(token) { mutableStateOf<RecruitmentMyPayload?>(null) }
    // Starts true for a non-blank token so the spinner shows on the first frame, before the effect
    // runs.
    var loading by remember(token) { mutableStateOf(token.isNotBlank()) }
    var error by remember(token) { mutableStateOf("") }
    // Only changes to this counter matter: each tap bumps it, which restarts the effect below and
    // cancels any request still running.
    var retry by remember(token) { mutableStateOf(0) }

    LaunchedEffect(token, retry) {
        // A blank token makes no request and clears the card.
        if (token.isBlank()) {
            loading = false
            error = ""
            payload = null
            return@LaunchedEffect
        }
        loading = true
        // Clearing the error first also disables the tap-to-retry, so a second tap can't restart
        // the request while one is running.
        error = ""
        runCatching { AppGraph.api.myRecruitment(token) }
            .onSuccess {
                payload = it
                loading = false
            }
            .onFailure {
                loading = false
                error = "failed"
            }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 18.dp, vertical = 14.dp)
            .testTag("recruitment-my-snapshot")
            .clickable(enabled = error.isNotBlank()) { retry += 1 },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(recruitmentMySnapshotTitleForContract(payload), color = MjbText, style = MjbType.cardTitle)
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(15.dp),
                    color = MjbBrandAccent,
                    strokeWidth = 2.dp,
                )
            }
        }
        Text(
            text = recruitmentMySnapshotStatusForContract(token.isNotBlank(), loading, error, payload),
            modifier = Modifier
                .padding(top = 6.dp)
                .testTag("recruitment-my-snapshot-message"),
            color = if (error.isBlank()) MjbMuted else MjbBrandAction,
            style = MjbType.body,
        )
    }
    // The gap sits outside the clickable white card.
    Spacer(Modifier.height(8.dp))
}
