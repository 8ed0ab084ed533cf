package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbHairline
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.model.RecruitmentItem
import coil.compose.AsyncImage

@Composable
fun RecruitmentCard(
    item: RecruitmentItem,
    kind: String,
    onClick: () -> Unit,
    onOpenSecondary: () -> Unit,
    onOpenFeature: (String) -> Unit,
) {
    // Padding comes before clickable, so the outer 16dp by 6dp margin is not part of the tap area.
    // Only the card surface itself opens the item.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .testTag("recruitment-card")
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = Color.White,
        border = BorderStroke(0.6.dp, MjbHairline),
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The name takes all remaining width, which keeps the published text pinned to the
                // end.
                Text(item.primaryName, style = MjbType.subtitle, modifier = Modifier.weight(1f))
                Text(item.publishedText, style = MjbType.caption, color = MjbMuted)
            }
            // A blank location is skipped entirely, so its 8dp top gap does not appear either.
            if (item.locationText.isNotBlank()) {
                Text(item.locationText, style = MjbType.label.copy(fontWeight = FontWeight.Normal), modifier = Modifier.padding(top = 8.dp))
            }
            // Only the first image URL is used. If the list is empty, no image slot is laid out at
            // all.
            item.imageUrls.firstOrNull()?.let { url ->
                AsyncImage(
                    model = url,
                    contentDescription = item.primaryName,
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp).aspectRatio(2.2f).clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Crop,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title takes the remaining width, which keeps the salary at the end of the
                // row.
                Text(item.title, style = MjbType.label.copy(fontWeight = FontWeight.Normal), modifier = Modifier.weight(1f))
                Text(item.salaryText, style = MjbType.bodyStrong.copy(fontWeight = FontWeight.Bold), color = MjbBrandAction)
            }
            // With no tags, the whole row and its top padding are left out.
            if (item.tags.isNotEmpty()) {
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // At most four tags are shown. Fewer tags are all shown, and the row does not
                    // wrap.
                    item.tags.take(4).forEach { tag ->
                        Surface(shape = RoundedCornerShape(3.dp), color = MjbSurfaceSubtle) {
                            Text(tag, style = MjbType.caption, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp))
                        }
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The action's accessibility description reflects its current state for the given kind.
                val actionSemantics: SemanticsPropertyReceiver.() -> Unit = remember(item, kind) {
                    {
                        // The description is recomputed only when item or kind changes, because
                        // the lambda is remembered with those keys. Other recompositions reuse the
                        // same lambda instance.
                        contentDescription = recruitmentSecondaryActionStatusForContract(item, kind)
                        role = Role.Button
                    }
                }
                OutlinedButton(
                    onClick = onOpenSecondary,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("recruitment-secondary-action")
                        .semantics(properties = actionSemantics),
                    shape = RoundedCornerShape(4.dp),
                ) {
                    Text(recruitmentSecondaryLabel(kind))
                }
                // Both buttons use weight 1f, so they split the row equally. This one passes its
                // fixed label to onOpenFeature rather than using onClick.
                OutlinedButton(
                    onClick = { onOpenFeature("私聊") },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(4.dp),
                ) { Text("私聊") }
            }
        }
    }
}
