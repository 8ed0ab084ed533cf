/*
 * Shows a modal report dialog where the user picks one reason from a fixed list and submits that
 * reason's key through onSubmit. The current choice lives in remembered state and starts at
 * "spam". While submitting is true, every way to dismiss, cancel, submit or change the choice is
 * blocked.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * In each pair, the first value is the key passed to onSubmit and the second is the label shown
 * beside its radio button. List order is display order, and "spam" must stay in the list because
 * it is the initial selection.
 */
val communityReportReasons = listOf(
    "spam" to "垃圾广告",
    "vulgar" to "低俗色情",
    "illegal" to "违法违规",
    "fraud" to "诈骗欺诈",
    "abuse" to "辱骂骚扰",
    "privacy" to "泄露隐私",
    "infringement" to "侵权盗用",
    "minor" to "涉及未成年人",
    "misinformation" to "虚假信息",
    "other" to "其他",
)

@Composable
fun CommunityReportDialog(
    title: String,
    submitting: Boolean,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    // Starting from a real key means submit always sends a valid reason, even if the user never
    // taps a row.
    var selected by remember { mutableStateOf("spam") }
    // Because the dismiss request is guarded, tapping outside or pressing back while submitting
    // leaves the dialog open.
    AlertDialog(
        onDismissRequest = {
            if (!submitting) onDismiss()
        },
        confirmButton = {
            TextButton(
                onClick = {
                    if (!submitting) onSubmit(selected)
                },
                modifier = Modifier.testTag("community-report-submit"),
                enabled = !submitting,
            ) {
                Text(if (submitting) "提交中…" else "提交举报")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !submitting) {
                Text("取消")
            }
        },
        title = { Text(title) },
        text = {
            Column(Modifier.fillMaxWidth().testTag("community-report-dialog")) {
                Text(
                    "我们会在 24 小时内处理，并视情况对相关内容或账号采取限制措施。",
                    modifier = Modifier.padding(bottom = 6.dp),
                )
                // Each whole row is clickable, so tapping the label also selects its reason.
                communityReportReasons.forEach { (reason, description) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = !submitting) { selected = reason }
                            .padding(vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(
                            selected = selected == reason,
                            onClick = {
                                if (!submitting) selected = reason
                            },
                        )
                        Text(description)
                    }
                }
            }
        },
    )
}
