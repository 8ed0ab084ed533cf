/*
 * Renders a recruitment item's tags as a white horizontal strip of small rounded chips inside a
 * lazy list item. The item comes from a shared MutableState. Because state.value is read during
 * composition, assigning a new RecruitmentItem recomposes this strip.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.model.RecruitmentItem

internal class RecruitmentTagsItem(
    private val state: MutableState<RecruitmentItem>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // With no tags nothing is emitted, so no empty padded white band appears.
        if (state.value.tags.isNotEmpty()) {
            // A Row does not wrap, so extra chips would overflow; spacing between chips is 8dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // At most four tags are shown.
                state.value.tags.take(4).forEach { tag ->
                    Surface(
                        shape = RoundedCornerShape(3.dp),
                        color = MjbSurfaceSubtle,
                        tonalElevation = 0.dp,
                        shadowElevation = 0.dp,
                    ) {
                        // Text styling comes from RecruitmentDetailTagText; the Surface adds only
                        // the flat rounded background.
                        RecruitmentDetailTagText(tag)
                    }
                }
            }
        }
    }
}
