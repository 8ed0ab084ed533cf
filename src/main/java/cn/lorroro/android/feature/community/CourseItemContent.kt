/*
 * Renders one course collection as a white, rounded, clickable card, looked up in a list by
 * position so it can serve as a list item body. The title and lesson-count text stack on the left
 * and a fixed action label sits on the right. Tapping anywhere on the card passes the collection
 * back to the caller through onCollection.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CourseCollection

@Composable
internal fun CourseItemContent(
    items: List<CourseCollection>,
    onCollection: (CourseCollection) -> Unit,
    index: Int,
) {
    // index must lie within the bounds of items; an out-of-range index throws
    // IndexOutOfBoundsException.
    val collection = items[index]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .clickable { onCollection(collection) }
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) is measured after the trailing label, so the text column takes only the
        // leftover width and long titles cannot push the label off the card.
        Column(modifier = Modifier.weight(1f)) {
            Text(collection.title, color = MjbText, style = MjbType.label)
            Text(
                text = collection.lessonCountText,
                modifier = Modifier.padding(top = 4.dp),
                color = MjbMuted,
                style = MjbType.caption,
            )
        }
        Text("查看 ›", color = MjbBrandAction, style = MjbType.body)
    }
}
