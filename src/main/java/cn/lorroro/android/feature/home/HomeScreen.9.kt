package cn.lorroro.android.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.HomeFeedItem

// Hot-card of the home screen: image, title, favorite count and a corner badge that is
// either a plain decoration or a tappable favorite button.
@Composable
fun HomeHotCard(
    item: HomeFeedItem,
    index: Int,
    modifier: Modifier = Modifier,
    onOpenGalleryCollection: (String, String) -> Unit,
    styleItem: GalleryItem? = null,
    showPlainBadge: Boolean = false,
    onCardClick: (GalleryItem) -> Unit = {},
    onFavoriteClick: (GalleryItem) -> Unit = {},
) {
    // Blank titles fall back to a fixed label, which is used for both the overlay text and the
    // collection tap.
    val title = item.title.ifBlank { "热门推荐" }
    Box(
        modifier = modifier
            .aspectRatio(1.05f)
            .clip(RoundedCornerShape(8.dp))
            .testTag("home-hot-card-$index")
            .clickable {
                // A style item takes priority. Otherwise the tap opens the gallery collection by
                // title, with an empty second argument.
                when {
                    styleItem != null -> onCardClick(styleItem)
                    title.isNotBlank() -> onOpenGalleryCollection(title, "")
                }
            },
    ) {
        // The image gets the raw item title, not the fallback.
        HomeFeedImageBox(item.imageUrl, item.title, 1.05f, 8, Modifier.matchParentSize())
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.42f))
                .padding(horizontal = 12.dp, vertical = 9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the single-line title take the leftover width before the count.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .testTag("home-hot-card-title-$index"),
                color = Color.White,
                maxLines = 1,
                style = MjbType.label,
            )
            // The favourite icon and count appear only when a style item is given.
            if (styleItem != null) {
                Icon(
                    painter = painterResource(
                        if (styleItem.favorited) R.drawable.ic_common_favorites_on else R.drawable.ic_common_favorites,
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (styleItem.favorited) MjbBrandAccent else Color.White,
                )
                Text(
                    text = styleItem.styleFavoriteCount.toString(),
                    modifier = Modifier.padding(start = 3.dp),
                    color = Color.White,
                    style = MjbType.caption,
                )
            }
        }
        // The plain badge has no click handler and no semantics, so it is purely decorative. The
        // else branch is the interactive 44dp favourite button.
        if (showPlainBadge) {
            Surface(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(44.dp),
                shape = CircleShape,
                color = Color.Black.copy(alpha = 0.42f),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        painter = painterResource(R.drawable.ic_common_favorites),
                        contentDescription = null,
                        tint = Color.White,
                    )
                }
            }
        } else {
            // This is the spoken label for the button and includes the count. For example, a
            // favorited style with count 12 reads "取消收藏12". Without a style item it falls back to
            // a generic label.
            val favoriteLabel = styleItem?.let {
                if (it.favorited) "取消收藏${it.styleFavoriteCount}" else "收藏${it.styleFavoriteCount}"
            } ?: "查看款式收藏"
            Surface(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(44.dp)
                    .testTag("home-hot-favorite-$index")
                    .semantics {
                        // The inner Icon has a null contentDescription, so this Surface carries
                        // the only label and the Button role.
                        contentDescription = favoriteLabel
                        role = Role.Button
                    }
                    .clickable {
                        // This mirrors the card's tap order, but a style item triggers the
                        // favourite callback instead of the card callback. The badge's own
                        // clickable takes the tap, so the card's click does not also fire.
                        when {
                            styleItem != null -> onFavoriteClick(styleItem)
                            title.isNotBlank() -> onOpenGalleryCollection(title, "")
                        }
                    },
                shape = CircleShape,
                color = Color.Black.copy(alpha = 0.42f),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        painter = painterResource(
                            if (styleItem != null && styleItem.favorited) R.drawable.ic_common_favorites_on
                            else R.drawable.ic_common_favorites,
                        ),
                        contentDescription = null,
                        tint = if (styleItem != null && styleItem.favorited) MjbBrandAccent else Color.White,
                    )
                }
            }
        }
    }
}
