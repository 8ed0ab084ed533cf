/*
 * Lays out the top of the gallery detail: hero image, title, an optional body, optional tag chips
 * and the same-style tags, with 16dp horizontal padding. The caller owns the three MutableState
 * holders, and this code writes to them. A hero tap sets the preview image URL. Picking a
 * same-style tag sets the active tag and resets the chosen option to a fixed value. Other sections
 * that read the same holders see these changes.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.GalleryItem

@Composable
internal fun GalleryDetailContentItem(
    current: GalleryItem,
    previewImageUrl: MutableState<String>,
    activeSameStyleTag: MutableState<String>,
    selectedSameStyleOption: MutableState<String>,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
    ) {
        GalleryDetailHeroImage(
            item = current,
            // Prefer the original image for the preview, falling back to the display image.
            onClick = { previewImageUrl.value = current.originalImageUrl.ifBlank { current.imageUrl } },
        )
        // A blank title falls back to a fixed placeholder string, so the heading never renders
        // empty.
        Text(
            text = current.title.ifBlank { "美图灵感" },
            modifier = Modifier.padding(top = 14.dp),
            style = MjbType.display,
            color = MjbText,
        )
        // An empty body or tag list skips its whole block, so no extra top padding is left behind.
        if (current.body.isNotBlank()) {
            Text(
                text = current.body,
                modifier = Modifier.padding(top = 8.dp),
                style = MjbType.body,
                color = MjbText,
                lineHeight = 22.sp,
            )
        }
        if (current.tagTitles.isNotEmpty()) {
            FlowRow(
                modifier = Modifier.padding(top = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // TagFlowContent is built for this item and its Content runs inside the FlowRow
                // scope, so the chips wrap with 8dp gaps.
                with(TagFlowContent(current)) { Content() }
            }
        }
        SameStyleTags(
            item = current,
            selectedTag = activeSameStyleTag.value,
            onSelectTag = { tag ->
                activeSameStyleTag.value = tag
                selectedSameStyleOption.value = "相似款"
            },
        )
    }
}
