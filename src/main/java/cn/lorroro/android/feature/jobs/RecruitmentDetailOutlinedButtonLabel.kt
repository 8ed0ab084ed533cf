/*
 * Renders a detail view's secondary button label in the action color, with text chosen by
 * recruitmentSecondaryActionLabelForContract from kind.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import cn.lorroro.android.core.designsystem.MjbBrandAction

@Composable
internal fun RowScope.RecruitmentDetailOutlinedButtonLabel(kind: String) {
    Text(recruitmentSecondaryActionLabelForContract(kind), color = MjbBrandAction)
}
