package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.ArrowDropUp
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbHotPink
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbWhite
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.model.GalleryAppliedFilter
import cn.lorroro.android.core.model.GalleryTaxonomyGroup

// Row of taxonomy group chips; the expanded group shows a second row with its labels.
@Composable
fun FilterRow(
    taxonomyGroups: List<GalleryTaxonomyGroup>,
    taxonomyLoading: Boolean,
    expandedGroupId: Int,
    selectedFilters: List<GalleryAppliedFilter>,
    onExpandGroup: (Int?) -> Unit,
    onToggleFilter: (Int, Int) -> Unit,
) {
    // With no groups there is nothing to expand, so only one status box is shown. Its tag tells
    // loading apart from unavailable.
    if (taxonomyGroups.isEmpty()) {
        GalleryFilterStatusState(
            message = galleryFilterStatusMessageForContract(taxonomyLoading, taxonomyGroups, selectedFilters),
            testTag = if (taxonomyLoading) {
                "gallery-filter-loading-state"
            } else {
                "gallery-filter-unavailable-state"
            },
        )
        return
    }
    // associateBy keeps only the last filter per groupId, so each group shows and matches at most
    // one selected label.
    val selectedGroupIds = selectedFilters.associateBy { filter -> filter.groupId }
    val filterMessage = galleryFilterStatusMessageForContract(taxonomyLoading, taxonomyGroups, selectedFilters)
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Compose LazyRow rejects duplicate keys, so group ids must be unique within
        // taxonomyGroups.
        items(
            items = taxonomyGroups,
            key = { group -> group.id },
        ) { group ->
            val isExpanded = expandedGroupId == group.id
            val isSelected = group.id in selectedGroupIds
            // A chip is highlighted when it has a filter or is expanded. It takes the group's own
            // colour only with a filter, and hot pink when merely expanded.
            FilterChip(
                selected = isSelected || isExpanded,
                onClick = { onExpandGroup(if (isExpanded) null else group.id) },
                shape = RoundedCornerShape(18.dp),
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = if (isSelected) groupId2Color(group.id) else MjbHotPink,
                    selectedLabelColor = MjbWhite,
                    selectedLeadingIconColor = MjbWhite,
                    containerColor = Color(0xFFF0F0F5),
                    labelColor = Color(0xFF333333),
                ),
                label = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (isSelected) {
                            // If the stored labelId matches no label in this group, the chip falls
                            // back to the group name.
                            val selectedLabelId = selectedGroupIds[group.id]?.labelId
                            val selectedLabel = group.labels.firstOrNull { it.id == selectedLabelId }
                            Text(
                                text = selectedLabel?.name ?: group.name,
                                style = MjbType.caption,
                                fontWeight = FontWeight.SemiBold,
                            )
                        } else {
                            Text(group.name, style = MjbType.caption)
                        }
                        Icon(
                            imageVector = if (isExpanded) Icons.Rounded.ArrowDropUp else Icons.Rounded.ArrowDropDown,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                        )
                    }
                },
            )
        }
    }
    // The summary box is omitted when the contract message is blank.
    if (filterMessage.isNotBlank()) {
        GalleryFilterStatusState(
            message = filterMessage,
            testTag = "gallery-filter-selected-summary-state",
        )
    }
    // An expandedGroupId that matches no group, such as a stale id, shows no second row rather
    // than failing.
    val expandedGroup = taxonomyGroups.firstOrNull { it.id == expandedGroupId }
    if (expandedGroup != null) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Labels are shown in sortOrder, not list order. Label ids must be unique within the
            // group because they are the keys.
            items(
                items = expandedGroup.labels.sortedBy { it.sortOrder },
                key = { label -> label.id },
            ) { label ->
                val isLabelSelected = selectedGroupIds[expandedGroup.id]?.labelId == label.id
                FilterChip(
                    selected = isLabelSelected,
                    onClick = { onToggleFilter(expandedGroup.id, label.id) },
                    shape = RoundedCornerShape(18.dp),
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = MjbHotPink.copy(alpha = 0.2f),
                        selectedLabelColor = MjbHotPink,
                        containerColor = Color(0xFFF0F0F5),
                        labelColor = Color(0xFF333333),
                    ),
                    label = { Text(label.name, style = MjbType.caption) },
                )
            }
        }
    }
}

@Composable
fun GalleryFilterStatusState(
    message: String,
    testTag: String,
) {
    // The outer tag names which state is shown. The inner text always carries the same tag, so
    // tests can read the message in any state.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .testTag(testTag),
        shape = RoundedCornerShape(16.dp),
        color = MjbSoftPink,
    ) {
        Text(
            text = message,
            modifier = Modifier
                .padding(horizontal = 14.dp, vertical = 8.dp)
                .testTag("gallery-filter-status-message"),
            color = MjbBrandOnSoft,
            style = MjbType.caption,
        )
    }
}
