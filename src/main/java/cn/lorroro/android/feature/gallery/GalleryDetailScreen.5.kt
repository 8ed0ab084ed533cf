package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.mjbPrimary
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.mjbTextSecondary
import cn.lorroro.android.core.model.GalleryItem

@Composable
fun SameStyleTags(
    item: GalleryItem,
    selectedTag: String?,
    onSelectTag: (String) -> Unit,
) {
    val tags = GalleryDetailViewModel.sameStyleTagsForContract(item)
    // With no tags the composable returns before emitting anything, so neither the header nor the
    // "gallery-same-style-tags" node exists.
    if (tags.isEmpty()) {
        return
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp)
            .testTag("gallery-same-style-tags"),
    ) {
        Text(
            text = "同款标签",
            color = MjbText,
            style = MjbType.bodyStrong,
        )
        FlowRow(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            tags.forEachIndexed { index, tag ->
                val selected = tag == selectedTag
                Surface(
                    modifier = Modifier
                        .testTag("gallery-same-style-tag-$index")
                        .semantics {
                            // The selected state reaches accessibility services only through this
                            // description, since no separate selection semantics are set.
                            contentDescription = sameStyleTagDescriptionForContract(tag, selected)
                            role = Role.Button
                        }
                        .clickable { onSelectTag(tag) },
                    shape = RoundedCornerShape(16.dp),
                    color = if (selected) MjbSoftPink else MjbSurfaceSubtle,
                ) {
                    Text(
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                        text = tag,
                        color = if (selected) mjbPrimary else mjbTextSecondary,
                        style = MjbType.footnote,
                    )
                }
            }
        }
    }
}
