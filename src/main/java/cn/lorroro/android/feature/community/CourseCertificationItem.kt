/*
 * Renders one lazy-list row for the course collection at a given index. It draws a white rounded
 * card with the title and lesson-count text stacked on the left and an action label on the right.
 * Tapping anywhere on the card passes that collection to the supplied callback.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.CourseCollection

internal class CourseCertificationItem(
    private val items: List<CourseCollection>,
    private val onCollection: (CourseCollection) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val collection = items[index]
        // Keyed on both the callback and the collection, so the click lambda is rebuilt when
        // either changes and never reports a stale row.
        val onClick = remember(onCollection, collection) {
            {
                onCollection(collection)
            }
        }
        // Modifier order matters: the background and tap area cover the whole rounded card, while
        // the padding applied last only insets the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
                .padding(15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all the width the trailing label leaves free.
            Column(modifier = Modifier.weight(1f)) {
                Text(collection.title, color = MjbText, style = MjbType.bodyStrong)
                Text(collection.lessonCountText, color = MjbMuted, style = MjbType.caption, modifier = Modifier.padding(top = 5.dp))
            }
            Text("学习 ›", color = MjbBrandAction, style = MjbType.body)
        }
    }
}
