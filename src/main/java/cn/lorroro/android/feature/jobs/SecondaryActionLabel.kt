/*
 * Row content for the secondary action button. It shows one Text whose label comes from
 * recruitmentSecondaryActionLabelForContract for the given kind, drawn in the brand action color
 * and body style.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction

// 次级动作按钮：label = recruitmentSecondaryActionLabelForContract。
internal class SecondaryActionLabel(private val kind: String) {

    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = recruitmentSecondaryActionLabelForContract(kind),
            color = MjbBrandAction,
            style = MjbType.body,
        )
    }
}
