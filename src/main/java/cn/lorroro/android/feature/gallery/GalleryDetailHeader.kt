/*
 * Draws the gallery detail top bar: a back icon, a title that fills the middle, and a share text
 * button. Tapping share passes the latest item in the UI state to shareGalleryItem, falling back
 * to the constructor item while the state has none. The returned string is written into
 * shareFeedback so the caller can show it. The share button's accessibility description is built
 * from current, not from the item that is actually shared, so the two can differ.
 */
package cn.lorroro.android.feature.gallery

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.GalleryItem

internal class GalleryDetailHeader(
  private val onBack: () -> Unit,
  private val current: GalleryItem,
  private val shareFeedback: MutableState<String>,
  private val context: Context,
  private val state: State<GalleryDetailUiState>,
  private val item: GalleryItem,
) {
  @Composable
  fun LazyItemScope.Content() {
         Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            // clickable comes before the inner padding, so the whole 42dp box takes taps while the
            // drawn icon shrinks by 8dp on each side.
            Icon(
              painterResource(R.drawable.ic_common_back),
              contentDescription = "返回",
              tint = MjbText,
              modifier = Modifier.size(42.dp).clickable(onClick = onBack).padding(8.dp),
            )
            // weight(1f) gives the title all the leftover width, which pushes the share action to
            // the trailing edge.
            Text("美图详情", Modifier.weight(1f), style = MjbType.subtitle)
            // heightIn keeps at least a 48dp touch target. The semantics block supplies the
            // description and the button role for the text, and the test tag lets UI tests find
            // it.
            Text(
              "分享",
              color = MjbBrandAction,
              modifier = Modifier.heightIn(min = 48.dp).semantics(mergeDescendants = false) {
                // This is derived from current, so it updates only when the caller passes a new
                // current.
                contentDescription = galleryDetailShareActionDescriptionForContract(current)
                role = Role.Button
              }.clickable { shareFeedback.value = shareGalleryItem(context, state.value.item ?: item) }
                .padding(horizontal = 12.dp, vertical = 14.dp)
                .testTag("gallery-detail-share-action"),
            )
          }
  }
}
