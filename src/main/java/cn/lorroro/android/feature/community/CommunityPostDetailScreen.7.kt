package cn.lorroro.android.feature.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import coil.compose.SubcomposeAsyncImage
import kotlinx.coroutines.delay

// Full-screen image viewer for a post: a dialog with previous/next controls,
// a close button, a counter and a loading timeout.
@Composable
private fun CommunityMediaViewer(
    imageUrls: List<String>,
    initialIndex: Int,
    title: String,
    onDismiss: () -> Unit,
) {
    // An empty list must return before any indexing: imageUrls[currentIndex] would throw, and
    // coerceIn(0, -1) throws because the range is empty.
    if (imageUrls.isEmpty()) return
    // Keyed on the list and start index, so a new list or start position resets the viewer. An
    // out-of-range start is clamped; with 3 images, 7 becomes 2 and -1 becomes 0.
    var currentIndex by remember(imageUrls, initialIndex) {
        mutableStateOf(initialIndex.coerceIn(0, imageUrls.lastIndex))
    }
    // Keyed on the current URL, so moving to another image resets the flag during that same
    // composition. Without the key, the next image would briefly show the timed-out state.
    var loadTimedOut by remember(imageUrls[currentIndex]) { mutableStateOf(false) }
    // The effect restarts for each URL and cancels the previous delay, so the 12-second timer
    // always measures only the image now shown. Once the image loads, the loading slot is gone and
    // the flag no longer matters.
    LaunchedEffect(imageUrls[currentIndex]) {
        loadTimedOut = false
        delay(12_000L)
        loadTimedOut = true
    }

	// Turning off the platform default width lets the black viewer fill the whole screen.
	Dialog(
	    onDismissRequest = onDismiss,
	    properties = DialogProperties(
	        usePlatformDefaultWidth = false,
	    ),
	) {
		Box(
			modifier = Modifier
				.fillMaxSize()
				.background(Color.Black)
				.testTag("community-media-viewer-route"),
        ) {
            // The 88 dp vertical padding keeps the image clear of the top bar and the bottom
            // controls.
            SubcomposeAsyncImage(
                model = imageUrls[currentIndex],
                contentDescription = "${title} 大图 ${currentIndex + 1}",
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.dp, vertical = 88.dp)
                    .testTag("community-media-viewer-image"),
                contentScale = ContentScale.Fit,
                loading = { communityMediaViewerLoadingSlot(loadTimedOut) },
                error = {
                    Text(
                        text = "图片暂时无法加载。",
                        color = Color.White,
                        style = MjbType.bodyStrong,
                    )
                },
            )
            Row(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 22.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "关闭",
                    color = Color.White,
                    style = MjbType.body,
                    modifier = Modifier
                        .semantics {
                            contentDescription = "关闭大图浏览，返回帖子详情"
                            role = Role.Button
                        }
                        .clickable(onClick = onDismiss)
                        .padding(12.dp)
                        .testTag("community-media-viewer-close"),
                )
                // The spacer pushes the counter to the right edge, opposite the close button.
                Spacer(Modifier.weight(1f))
                // The counter is 1-based; index 1 of 5 images reads "2/5".
                Text(
                    text = "${currentIndex + 1}/${imageUrls.size}",
                    color = Color.White,
                    style = MjbType.body,
                    modifier = Modifier
                        .semantics {
                            contentDescription = communityMediaViewerCounterDescriptionForContract(
                                currentIndex = currentIndex,
                                total = imageUrls.size,
                            )
                        }
                        .testTag("community-media-viewer-counter"),
                )
            }
            // With a single image, the previous and next controls are left out entirely.
            if (imageUrls.size > 1) {
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 34.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The clickable enabled flags keep currentIndex within 0..lastIndex, and the
                    // muted color marks whichever end can't move further.
                    Text(
                        text = "上一张",
                        color = if (currentIndex == 0) MjbMuted else Color.White,
                        style = MjbType.bodyStrong.copy(fontWeight = FontWeight.Normal),
                        modifier = Modifier
                            .semantics {
                                contentDescription =
                                    communityMediaViewerNavDescriptionForContract(
                                        previous = true,
                                        currentIndex = currentIndex,
                                        total = imageUrls.size,
                                    )
                                role = Role.Button
                            }
                            .clickable(enabled = currentIndex > 0) { currentIndex -= 1 }
                            .padding(14.dp)
                            .testTag("community-media-viewer-prev"),
                    )
                    Text(
                        text = "下一张",
                        color = if (currentIndex == imageUrls.lastIndex) MjbMuted else Color.White,
                        style = MjbType.bodyStrong.copy(fontWeight = FontWeight.Normal),
                        modifier = Modifier
                            .semantics {
                                contentDescription =
                                    communityMediaViewerNavDescriptionForContract(
                                        previous = false,
                                        currentIndex = currentIndex,
                                        total = imageUrls.size,
                                    )
                                role = Role.Button
                            }
                            .clickable(enabled = currentIndex < imageUrls.lastIndex) {
                                currentIndex += 1
                            }
                            .padding(14.dp)
                            .testTag("community-media-viewer-next"),
                    )
                }
            }
        }
    }
}
