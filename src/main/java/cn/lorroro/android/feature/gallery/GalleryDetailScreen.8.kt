package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.lorroro.android.core.designsystem.MjbType
import coil.compose.SubcomposeAsyncImage
import kotlinx.coroutines.delay

@Composable
private fun GalleryImageViewer(imageUrl: String, title: String, onDismiss: () -> Unit) {
    // A blank URL composes nothing, so no dialog appears and onDismiss is never called from here;
    // the caller must clear its own state.
    if (imageUrl.isBlank()) return
    // Keyed on imageUrl so that a new image starts with the flag false.
    var loadTimedOut by remember(imageUrl) { mutableStateOf(false) }

    // Flags the load as timed out once 12 seconds pass for the current image.
    LaunchedEffect(imageUrl) {
        loadTimedOut = false
        // If the dialog leaves composition or the URL changes before this, the effect is cancelled
        // and the flag is never set.
        delay(12_000)
        loadTimedOut = true
    }

    // usePlatformDefaultWidth = false lets the black Box cover the full screen width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .testTag("gallery-image-viewer-route"),
        ) {
            // The 88dp vertical padding keeps the image clear of the top row. On error, an empty
            // box leaves plain black.
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = "$title 大图",
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.dp, vertical = 88.dp)
                    .testTag("gallery-image-viewer-image"),
                loading = {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // Only hides the spinner. The request is not cancelled, so a late image
                        // still appears.
                        if (!loadTimedOut) {
                            CircularProgressIndicator(color = Color.White)
                        }
                    }
                },
                error = {
                    Box(modifier = Modifier.fillMaxSize())
                },
                contentScale = ContentScale.Fit,
            )
            Row(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 22.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "关闭",
                    modifier = Modifier
                        .semantics {
                            // Overrides the visible text for accessibility; the Button role marks
                            // the Text as tappable.
                            contentDescription = galleryImageViewerCloseDescriptionForContract()
                            role = Role.Button
                        }
                        .clickable(onClick = onDismiss)
                        .padding(12.dp)
                        .testTag("gallery-image-viewer-close"),
                    color = Color.White,
                    style = MjbType.body,
                )
                // Pushes the counter to the far end even though the arrangement is Start.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = "1/1",
                    modifier = Modifier
                        .semantics { contentDescription = galleryImageViewerCounterDescriptionForContract(0, 1) }
                        .testTag("gallery-image-viewer-counter"),
                    color = Color.White,
                    style = MjbType.body,
                )
            }
        }
    }
}
