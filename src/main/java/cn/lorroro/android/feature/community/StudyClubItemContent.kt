/*
 * Renders one study-club entry as a white, rounded card in a lazy list. The list's item callback
 * passes an index, and invoke looks up that entry in the list given at construction. It then
 * stacks the title, an optional body and the author's name.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CourseStudyClubItem

internal class StudyClubItemContent(
  private val items: List<CourseStudyClubItem>,
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    // An index outside items throws IndexOutOfBoundsException, so the item count given to the lazy
    // list must match items.size.
    val item = items[index]
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      modifier = Modifier
        .fillMaxWidth()
        .background(Color.White, RoundedCornerShape(8.dp))
        .padding(14.dp),
    ) {
      Text(
        text = item.title,
        color = MjbText,
        style = MjbType.bodyStrong.copy(fontWeight = FontWeight.Normal),
      )
      // Blank or whitespace-only bodies are skipped, so the author line sits directly under the
      // title with only its own 8dp gap.
      if (item.body.isNotBlank()) {
        Text(
          text = item.body,
          color = MjbMuted,
          style = MjbType.body,
          modifier = Modifier.padding(top = 6.dp),
        )
      }
      Text(
        text = item.author.name,
        color = MjbBrandAction,
        style = MjbType.caption,
        modifier = Modifier.padding(top = 8.dp),
      )
    }
  }
}
