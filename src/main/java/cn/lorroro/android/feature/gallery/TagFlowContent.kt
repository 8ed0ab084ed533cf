/*
 * Renders an item's tag titles as rounded chips in a flow row. At most eight tags are shown, and
 * the rest are dropped without any overflow marker. An empty tag list renders nothing.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.model.GalleryItem

internal class TagFlowContent(
  private val current: GalleryItem,
) {
  @Composable
  fun FlowRowScope.Content() {
        // take(8) returns the whole list when it holds fewer than eight tags.
        current.tagTitles.take(8).forEach { tag ->
          Surface(shape = RoundedCornerShape(16.dp), color = MjbSurfaceSubtle) {
            // The padding sits inside the Surface, so the subtle background and the rounded shape
            // wrap around the text with space to spare.
            Text(
              text = tag,
              modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
              color = MjbMuted,
              style = MjbType.caption,
            )
          }
        }
  }
}
