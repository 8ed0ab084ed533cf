package cn.lorroro.android.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.model.GalleryItem
import coil.compose.SubcomposeAsyncImage

// Opens the tapped item, or the hot collection when the card has no item.
private fun hotCardTap(
  item: GalleryItem?,
  onItemClick: (GalleryItem) -> Unit,
  onCollectionClick: (String, String) -> Unit,
  title: String
) {
  if (item != null) onItemClick(item) else onCollectionClick("热门推荐", homeGalleryCollectionQueryForContract(title, "热门推荐"))
}

private fun hotCardTapAlt(
  item: GalleryItem?,
  onItemClick: (GalleryItem) -> Unit,
  onCollectionClick: (String, String) -> Unit,
  title: String
) {
  if (item != null) onItemClick(item) else onCollectionClick("热门推荐", homeGalleryCollectionQueryForContract(title, "热门推荐"))
}

@Composable
private fun HomeFeedImageBox(
  url: String,
  contentDescription: String,
  aspectRatio: Float,
  cornerRadius: Int,
  modifier: Modifier = Modifier
) {
  // Shared by both branches, so the placeholder keeps the same ratio and corners as the image.
  val boxModifier = modifier
    .aspectRatio(aspectRatio)
    .clip(RoundedCornerShape(cornerRadius.dp))

  // A blank URL shows a fixed placeholder and starts no image request.
  if (url.isBlank()) {
    Box(modifier = boxModifier, contentAlignment = Alignment.TopStart) {
      HomeFeedImagePlaceholder("图片整理中")
    }
  } else {
    SubcomposeAsyncImage(
      model = url,
      contentDescription = contentDescription,
      modifier = boxModifier,
      contentScale = ContentScale.Crop,
      loading = { HomeFeedImagePlaceholder("图片加载中") },
      error = { HomeFeedImagePlaceholder("图片未加载") }
    )
  }
}

@Composable
fun HomeFeedImagePlaceholder(text: String) {
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(MjbSurfaceSubtle)
      .testTag("home-feed-image-state"),
    contentAlignment = Alignment.Center
  ) {
    Text(text = text, color = MjbMuted, style = MjbType.caption)
  }
}

fun homeGallerySectionStatusMessageForContract(section: String, loading: Boolean, error: String): String {
  val isHot = section == "hot"
  // Loading outranks an error, and any section other than "hot" gets the 美图专题 wording.
  return when {
    loading -> if (isHot) "正在读取热门推荐" else "正在读取美图专题"
    error.isNotBlank() -> error
    else -> if (isHot) "热门推荐正在更新，点这里刷新" else "美图专题正在更新，点这里刷新"
  }
}

fun homeGallerySectionRefreshingLabelForContract(section: String, loading: Boolean, itemCount: Int): String {
  // Empty string unless a reload runs while items are already shown; with no items the section
  // status message covers loading instead.
  return if (loading && itemCount != 0) if (section == "hot") "正在更新热门推荐" else "正在更新美图专题" else ""
}

fun homeGallerySectionVisibleErrorLabelForContract(section: String, error: String, itemCount: Int): String {
  // Only non-empty when items are still on screen, so the error reads as stale content; with zero
  // items the status message shows the raw error.
  return if (error.isNotBlank() && itemCount != 0) if (section == "hot") "热门推荐更新失败，当前内容仍可查看，点这里刷新" else "美图专题更新失败，当前内容仍可查看，点这里刷新" else ""
}
