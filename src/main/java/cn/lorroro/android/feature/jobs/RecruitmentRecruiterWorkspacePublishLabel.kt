/*
 * Picks the recruiter publish button text from the token, showing a login prompt when it is blank
 * or whitespace.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.RecruitmentRecruiterWorkspacePublishLabel(token: String) {
    Text(if (token.isBlank()) "登录后发布招聘" else "发布招聘")
}
