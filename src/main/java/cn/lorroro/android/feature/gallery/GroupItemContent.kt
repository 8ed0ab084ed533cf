/*
 * Draws one group chip in a lazy list. It takes the group at index, checks whether that group is
 * the expanded one and whether one of its labels is applied, and shows a rounded, clickable
 * surface that reflects both. A tap only passes the group id to onExpandGroup, so the caller owns
 * the expanded and selected state.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.runtime.Composable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.model.GalleryAppliedFilter
import cn.lorroro.android.core.model.GalleryTaxonomyGroup

@Composable
internal fun LazyItemScope.GroupItemContent(
    items: List<GalleryTaxonomyGroup>,
    expandedGroupId: Int,
    onExpandGroup: (Int) -> Unit,
    selectedByGroup: Map<Int, GalleryAppliedFilter>,
    index: Int,
) {
    // The index must lie within items, or this lookup throws.
    val group = items[index]
    // For example, a group with id 3 is expanded only while expandedGroupId is 3.
    val expanded = expandedGroupId == group.id
    val selected = selectedByGroup[group.id]
    // The label of this group that is currently applied as a filter, if any
    val selectedLabel = group.labels.firstOrNull { selected?.labelId != null && it.id == selected.labelId }
    Surface(
        modifier = Modifier.clickable { onExpandGroup(group.id) },
        shape = RoundedCornerShape(20.dp),
        color = if (selectedLabel == null && !expanded) MjbSurfaceSubtle else MjbBrandAction,
    ) {
        // For example, with label "Cats" applied in group "Animals" the chip reads "Cats⌄", and
        // with no label applied it reads "Animals⌄".
        val groupText = selectedLabel?.name ?: group.name
        val groupSummary = "$groupText⌄"
        val usesLightForeground = selectedLabel != null || expanded
        Text(
            groupSummary,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 9.dp),
            color = if (usesLightForeground) Color.White else MjbMuted,
            style = MjbType.body,
        )
    }
}
