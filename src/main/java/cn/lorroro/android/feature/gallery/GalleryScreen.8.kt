package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.GalleryItem
import coil.compose.SubcomposeAsyncImage

// Draws one gallery card with its image, title, author row and favorite control.
@Composable
fun GalleryCard(
    item: GalleryItem,
    onClick: () -> Unit,
    onFavorite: () -> Unit,
) {
    // Clipping comes before clickable so the press ripple stays inside the rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .testTag("gallery-card-${item.id}")
            .clickable(onClick = onClick),
    ) {
        // 按作品真实比例渲染，不补正方形灰底。
        val imageModifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
        // A blank URL never starts a request. It shows a width/height 0.82 box instead, so a
        // 200dp-wide card gets a placeholder about 244dp tall.
        if (item.imageUrl.isBlank()) {
            Box(modifier = imageModifier.aspectRatio(0.82f)) {
                GalleryCardImagePlaceholder("图片整理中")
            }
        } else {
            // FillWidth with no aspectRatio lets the loaded image set its own height. The loading
            // and error slots need a fixed 0.82 box, or the card would collapse to zero height
            // before the image arrives.
            SubcomposeAsyncImage(
                model = item.imageUrl,
                contentDescription = item.title,
                contentScale = ContentScale.FillWidth,
                modifier = imageModifier,
                error = { Box(Modifier.aspectRatio(0.82f)) { GalleryCardImagePlaceholder("图片加载中") } },
                loading = { Box(Modifier.aspectRatio(0.82f)) { GalleryCardImagePlaceholder("图片加载中") } },
            )
        }

        Text(
            text = item.title.ifBlank { "美图作品" },
            color = MjbText,
            style = MjbType.label.copy(fontWeight = FontWeight.Medium),
            maxLines = 2,
            modifier = Modifier.fillMaxWidth().padding(start = 10.dp, top = 10.dp, end = 10.dp),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GalleryCardAuthorAvatar(
                item.author.avatarUrl,
                item.author.name,
            )
            // weight(1f) pushes the favorite control to the row's end, and long names are cut at
            // one line.
            Text(
                text = item.author.name,
                color = MjbText,
                style = MjbType.body,
                maxLines = 1,
                modifier = Modifier.weight(1f).padding(start = 7.dp),
            )
            // The 48dp box gives the 21dp icon a full touch target. Its own clickable takes the
            // tap, so favoriting does not also fire the card's onClick.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .semantics {
                        // The description and Button role sit on the box, so the Icon below passes
                        // null to avoid being announced twice.
                        contentDescription = galleryCardFavoriteDescriptionForContract(item)
                        role = Role.Button
                    }
                    .clickable(onClick = onFavorite)
                    .testTag("gallery-card-favorite-${item.id}"),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(
                        if (item.favorited) R.drawable.ic_common_favorites_on else R.drawable.ic_common_favorites,
                    ),
                    contentDescription = null,
                    tint = if (item.favorited) MjbBrandAction else MjbMuted,
                    modifier = Modifier.size(21.dp),
                )
            }
            // The count is hidden when it is zero or below.
            if (item.favoriteCount > 0) {
                Text(
                    text = item.favoriteCount.toString(),
                    color = MjbMuted,
                    style = MjbType.labelSmall,
                )
            }
        }
    }
}
