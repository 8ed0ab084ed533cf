package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText

@Composable
private fun RecruitmentFilterButton(
    label: String,
    active: Boolean,
    onClick: () -> Unit,
) {
    val displayLabel = "$label⌄"
    // Keyed on label, so the description is rebuilt only when the label changes.
    val buttonA11yLabel = remember(label) { "$label 筛选" }
    // Clip comes before clickable so the ripple stays inside the rounded corners, and padding
    // comes after it so the padded area is also tappable.
    val modifier = Modifier
        .clip(RoundedCornerShape(8.dp))
        .clickable(onClick = onClick)
        .padding(horizontal = 7.dp, vertical = 10.dp)
    Text(
        text = displayLabel,
        modifier = modifier.semantics {
            // Screen readers get this description rather than the visible text, so the arrow glyph
            // is not announced.
            contentDescription = buttonA11yLabel
            role = Role.Button
        },
        color = if (active) MjbBrandAction else MjbText,
        style = MjbType.label.copy(fontWeight = FontWeight.Normal),
    )
}

@Composable
private fun RecruitmentFilterOptions(
    label: String,
    selectedValue: String,
    options: List<RecruitmentFilterOption>,
    onSelect: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .testTag(label),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Selection compares values, so no chip is highlighted when selectedValue matches none,
        // and every duplicate value is highlighted.
        options.forEach { option ->
            val selected = option.value == selectedValue
            // The explicit clip matches the Surface shape, because the click ripple sits outside
            // the Surface's own clipping.
            Surface(
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .clickable {
                        onSelect(option.value)
                    }
                    .semantics {
                        // The selected state is added to the description because colour alone
                        // shows it.
                        contentDescription = option.label + if (selected) "，已选中" else ""
                        role = Role.Button
                    },
                shape = RoundedCornerShape(14.dp),
                color = if (selected) MjbSoftPink else MjbSurfaceSubtle,
            ) {
                Text(
                    text = option.label,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
                    color = if (selected) MjbBrandOnSoft else MjbText,
                    style = MjbType.caption,
                )
            }
        }
    }
}
