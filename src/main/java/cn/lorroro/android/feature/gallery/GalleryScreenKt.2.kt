package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle

// Placeholder shown in place of a gallery card's image, with a centered caption.
@Composable
private fun GalleryCardImagePlaceholder(text: String) {
    // Fills whatever size the card gives its image slot, so the placeholder takes the image's
    // place without changing the layout; UI tests can locate it by its test tag.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbSurfaceSubtle)
            .testTag("gallery-card-image-state"),
        contentAlignment = Alignment.Center,
    ) {
        // The caption is shown as given; an empty string leaves only the background.
        Text(text = text, style = MjbType.caption, color = MjbMuted)
    }
}
