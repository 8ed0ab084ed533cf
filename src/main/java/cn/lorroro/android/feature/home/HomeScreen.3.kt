package cn.lorroro.android.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbMuted

// Loading state for the home community lane: a centred
// spinner above a muted message derived from the feed name.
@Composable
fun HomeCommunityLaneLoadingState(feed: String) {
    // The height is fixed at 220dp whatever the content, and the Box centres the column in it. The
    // test tags here and below are what UI tests find these nodes by, so renaming them breaks
    // those lookups.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp)
            .testTag("home-community-lane-loading-state"),
        contentAlignment = Alignment.Center,
    ) {
        // Top arrangement keeps spinner and message packed, so they centre as one block.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp)
                    .testTag("home-community-lane-loading-spinner"),
                color = MjbBrandAccent,
            )
            // The 10dp top padding is the only gap below the spinner.
            Text(
                text = homeCommunityLaneLoadingMessageForContract(feed),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .testTag("home-community-lane-loading-message"),
                color = MjbMuted,
                style = MjbType.body,
            )
        }
    }
}
