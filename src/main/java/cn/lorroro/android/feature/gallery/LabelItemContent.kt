/*
 * Draws one label chip for the expanded group. It highlights the chip when that group's applied
 * filter points at this label. A tap passes both ids to onToggleFilter, which decides what
 * changes.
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
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandOnSoft
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.GalleryAppliedFilter
import cn.lorroro.android.core.model.GalleryTaxonomyGroup
import cn.lorroro.android.core.model.GalleryTaxonomyLabel

@Composable
internal fun LazyItemScope.LabelItemContent(
    items: List<GalleryTaxonomyLabel>,
    selectedByGroup: Map<Int, GalleryAppliedFilter>,
    expanded: GalleryTaxonomyGroup,
    onToggleFilter: (groupId: Int, labelId: Int) -> Unit,
    index: Int,
) {
    val label = items[index]
    // Selection is looked up by the expanded group's id, so each group maps to at most one applied
    // filter.
    val selected = selectedByGroup[expanded.id]
    // When the group has no filter, selected is null and the comparison is false, so the chip is
    // not highlighted.
    val isSelected = selected?.labelId == label.id
    Surface(
        modifier = Modifier.clickable { onToggleFilter(expanded.id, label.id) },
        shape = RoundedCornerShape(18.dp),
        color = if (isSelected) MjbSoftPink else MjbSurfaceSubtle,
    ) {
        Text(
            label.name,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            color = if (isSelected) MjbBrandOnSoft else MjbText,
            style = MjbType.body,
        )
    }
}
