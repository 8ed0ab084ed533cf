package cn.lorroro.android.feature.community

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import coil.compose.SubcomposeAsyncImage
import kotlinx.coroutines.delay

// Media image of the community post detail screen: an image that shows a loading
// placeholder, switches its text after a timeout, and has a position label in the corner.
@Composable
private fun DetailMediaImage(
    imageUrl: String,
    contentDescription: String,
    positionText: String,
    modifier: Modifier,
    imageTestTag: String,
    positionTestTag: String,
    onClick: () -> Unit,
) {
    // Keyed on the URL so a new image starts with the flag cleared instead of showing the failure
    // text right away.
    var loadTimedOut by remember(imageUrl) { mutableStateOf(false) }
    // Marks the load as timed out after 12 seconds; restarts whenever the image changes.
    LaunchedEffect(imageUrl) {
        loadTimedOut = false
        // 12000 ms is 12 seconds. The timeout only changes the placeholder text; the load keeps
        // running, so the image can still appear afterwards.
        delay(12000)
        loadTimedOut = true
    }
    // Clipping comes before background and clickable, so both the fill and the touch area follow
    // the 8 dp rounded square.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(8.dp))
            .background(MjbSurfaceSubtle)
            .clickable(onClick = onClick)
            .testTag(imageTestTag),
        contentAlignment = Alignment.TopStart,
    ) {
        SubcomposeAsyncImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            loading = { DetailMediaPlaceholder(if (loadTimedOut) "图片暂时加载不了" else "图片正在加载") },
            error = { DetailMediaPlaceholder("图片暂时加载不了") },
            contentScale = ContentScale.Fit,
        )
        // Declared after the image so the label draws on top. The 52% black backing keeps white
        // text readable over any picture.
        Surface(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(10.dp)
                .testTag(positionTestTag),
            shape = RoundedCornerShape(14.dp),
            color = Color.Black.copy(alpha = 0.52f),
        ) {
            Text(
                text = positionText,
                modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp),
                color = Color.White,
                style = MjbType.caption,
            )
        }
    }
}
