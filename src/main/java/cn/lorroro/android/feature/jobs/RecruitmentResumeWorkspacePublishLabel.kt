/*
 * Picks the job-seeking publish button text, showing a login prompt when the token is blank.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.RecruitmentResumeWorkspacePublishLabel(token: String) {
    Text(if (token.isBlank()) "登录后发布求职" else "发布求职")
}
