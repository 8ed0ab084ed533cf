package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText

// Recruitment-mode switch: a row of two buttons, one per mode, with the
// selected mode highlighted.
@Composable
private fun RecruitmentMode(selected: String, onSelect: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The first of each pair is the mode value passed to onSelect and compared with selected.
        // The second is only the label. If selected matches neither value, both buttons show the
        // unselected colors.
        listOf("job" to "招聘", "resume" to "求职").forEach { (value, label) ->
            val colors = ButtonDefaults.buttonColors(
                containerColor = if (selected == value) MjbBrandAction else MjbSurfaceSubtle,
                contentColor = if (selected == value) Color.White else MjbText,
            )
            // weight(1f) on both buttons splits the row width evenly after the 8dp gap. The test
            // tag is built from the value, for example "recruitment-mode-job", so renaming a value
            // changes the tag.
            Button(
                onClick = { onSelect(value) },
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp)
                    .testTag("recruitment-mode-$value"),
                shape = RoundedCornerShape(8.dp),
                colors = colors,
            ) {
                Text(label, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
