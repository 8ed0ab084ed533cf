package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbText

@Composable
private fun OwnerMetricValue(value: String) {
    // Both sides of the loading check pass through the same mapping, so the raw value is compared
    // with the null placeholder as rendered. Any real value that renders to that same text is also
    // styled muted.
    val renderedValue = storeOwnerMetricValueForContract(value)
    // A value equal to the placeholder for a missing value is shown muted.
    val loading = renderedValue == storeOwnerMetricValueForContract(null)
    Text(
        text = renderedValue,
        color = if (loading) MjbMuted else MjbText,
        style = if (loading) MjbType.body else MjbType.title,
    )
}

@Composable
internal fun OwnerModuleTile(module: OwnerModule, onClick: () -> Unit) {
    MjbCard(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(84.dp)
                .clickable(onClick = onClick),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 7.dp, vertical = 9.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Surface(
                modifier = Modifier.size(34.dp),
                shape = RoundedCornerShape(7.dp),
                color = MjbSoftPink,
            ) {
                OwnerModuleIcon(module)
            }
            Text(
                text = module.title,
                modifier = Modifier.padding(top = 5.dp),
                color = MjbText,
                maxLines = 2,
                style = MjbType.caption.copy(fontWeight = FontWeight.SemiBold),
            )
        }
    }
}
