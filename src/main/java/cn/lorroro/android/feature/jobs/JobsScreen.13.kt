package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbText

// Top bar of the jobs screens: a back arrow followed by the title.
@Composable
private fun JobsTopBar(title: String, onBack: () -> Unit) {
    // Background comes before padding, so the white also fills the 30dp top strip; height applies
    // inside the padding, making the bar 86dp tall in all.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(top = 30.dp)
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clickable comes before padding, so the 18dp on each side is also tappable.
        Text(
            text = "‹",
            color = MjbText,
            fontSize = 32.sp,
            modifier = Modifier.clickable(onClick = onBack).padding(horizontal = 18.dp),
        )
        // Weight gives the title all the width left after the arrow.
        Text(
            text = title,
            color = MjbText,
            style = MjbType.subtitle,
            modifier = Modifier.weight(1f),
        )
    }
}
