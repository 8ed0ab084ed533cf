package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted

/*
 * Filter row with the sort, city, district and employment type buttons; the options
 * of the active group are shown below the buttons.
 */
@Composable
fun FilterRow(
    sort: String,
    city: String,
    employmentType: String,
    activeGroup: String,
    onToggleGroup: (String) -> Unit,
    onSelectSort: (String) -> Unit,
    onSelectCity: (String) -> Unit,
    onSelectEmploymentType: (String) -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTag("recruitment-filter-row")
            .semantics {
                // The description is built from all three filter values, so screen readers hear
                // the whole filter state rather than each button alone.
                contentDescription = recruitmentFilterStatusDescriptionForContract(sort, city, employmentType)
            }
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Each button passes the same key it compares against activeGroup. Renaming a key here
            // means renaming it in the when below too.
            RecruitmentFilterButton(
                label = recruitmentSortLabelForContract(sort),
                selected = activeGroup == "sort",
                onClick = { onToggleGroup("sort") }
            )
            RecruitmentFilterButton(
                label = recruitmentCityLabelForContract(city),
                selected = activeGroup == "city",
                onClick = { onToggleGroup("city") }
            )
            // A blank city gives the bare label. Otherwise the city label is prefixed to it.
            val districtLabel = if (city.isBlank()) "全城" else "${recruitmentCityLabelForContract(city)}全城"
            RecruitmentFilterButton(
                label = districtLabel,
                selected = activeGroup == "district",
                onClick = { onToggleGroup("district") }
            )
            RecruitmentFilterButton(
                label = recruitmentEmploymentTypeLabelForContract(employmentType),
                selected = activeGroup == "employmentType",
                onClick = { onToggleGroup("employmentType") }
            )
        }
        // Only the group named by activeGroup shows a panel, and its keys must match the literals
        // passed to onToggleGroup. Any other value, such as an empty string, shows no panel. A
        // blank sort highlights "recommended", and city and employment type are trimmed so padded
        // values still match an option.
        when (activeGroup) {
            "sort" -> RecruitmentFilterOptions(
                testTag = "recruitment-sort-filter-options",
                selectedValue = sort.ifBlank { "recommended" },
                options = recruitmentSortOptionsForContract(),
                onSelect = onSelectSort
            )
            "city" -> RecruitmentFilterOptions(
                testTag = "recruitment-city-filter-options",
                selectedValue = city.trim(),
                options = recruitmentCityOptionsForContract(),
                onSelect = onSelectCity
            )
            "employmentType" -> RecruitmentFilterOptions(
                testTag = "recruitment-employment-filter-options",
                selectedValue = employmentType.trim(),
                options = recruitmentEmploymentTypeOptionsForContract(),
                onSelect = onSelectEmploymentType
            )
            "district" -> Text(
                text = "全城范围由平台距离和城市数据排序，暂不在客户端伪造区县筛选",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .testTag("recruitment-district-filter-note")
                    .semantics {
                        // This short fixed label is read instead of the full note text.
                        contentDescription = "全城筛选说明"
                    },
                color = MjbMuted,
                style = MjbType.caption
            )
        }
    }
}
