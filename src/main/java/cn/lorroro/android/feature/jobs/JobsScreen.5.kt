package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbEntryTile
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted

// Row of shortcut entries, each one a tappable tile with an image, title and subtitle.
@Composable
private fun JobEntryRow(
    onSelect: (String) -> Unit,
    onFallback: () -> Unit,
) {
    // List order is the left-to-right order of the tiles.
    val entries = listOf(
        JobEntry("兼职专场", "每日精选兼职推荐", R.drawable.ic_jobs_entry_parttime),
        JobEntry("寻找合伙人", "共同经营店铺", R.drawable.ic_jobs_entry_partner),
        JobEntry("求职攻略", "面试求职成长攻略", R.drawable.ic_jobs_entry_guide),
    )
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The display title is the lookup key for the employment type, the test tag and the
        // accessibility description, so renaming a title changes all three.
        entries.forEach { entry ->
            val employmentType = recruitmentShortcutEmploymentTypeForContract(entry.title)
            // Shortcuts without an employment type fall back to the generic action.
            val selectShortcut: () -> Unit = {
                if (employmentType.isBlank()) {
                    onFallback()
                } else {
                    onSelect(employmentType)
                }
            }
            // Semantics and clickable come before the 4dp padding, so the padding counts toward
            // the tap target, and weight(1f) splits the row width equally across the three tiles.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .testTag("recruitment-shortcut-${entry.title}")
                    .semantics {
                        // This description, not the visible texts, is what screen readers announce
                        // for the tile.
                        contentDescription = recruitmentShortcutDescriptionForContract(entry.title)
                        role = Role.Button
                    }
                    .clickable(onClick = selectShortcut)
                    .padding(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                MjbEntryTile(iconRes = entry.image, size = 56, iconSize = 28)
                Text(entry.title, style = MjbType.label.copy(fontWeight = FontWeight.Bold), modifier = Modifier.padding(top = 5.dp))
                // Subtitles are clipped to one line so that the three tiles stay the same height.
                Text(entry.subtitle, style = MjbType.labelSmall, color = MjbMuted, maxLines = 1)
            }
        }
    }
}
