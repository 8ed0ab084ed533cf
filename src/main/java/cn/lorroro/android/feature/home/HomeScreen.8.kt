package cn.lorroro.android.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.HomeFeedItem

// Topic card: a clickable column with a cover image and a title that opens a gallery collection.
@Composable
fun HomeTopicCard(
    item: HomeFeedItem,
    index: Int,
    modifier: Modifier = Modifier,
    onOpenGalleryCollection: (category: String, query: String) -> Unit,
) {
    // A blank or whitespace-only title falls back to the same label used as the collection
    // category below.
    val sourceTitle = item.title.ifBlank { "\u7f8e\u56fe\u4e13\u9898" }
    Column(
        modifier = modifier
            .testTag("home-topic-card-$index")
            .clickable {
                // The category is always the fixed collection label. Only the query varies with
                // the card's title, so cards with blank titles all open the same query.
                onOpenGalleryCollection(
                    "\u7f8e\u56fe\u4e13\u9898",
                    homeGalleryCollectionQueryForContract(sourceTitle, "\u7f8e\u56fe\u4e13\u9898"),
                )
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HomeFeedImageBox(
            imageUrl = item.imageUrl,
            title = item.title,
            ratio = 1f,
            cornerRadius = 6,
            modifier = Modifier.fillMaxWidth(),
        )
        // Titles are clipped to a single line under the square cover.
        Text(
            text = sourceTitle,
            modifier = Modifier.padding(top = 7.dp),
            maxLines = 1,
            style = MjbType.body,
        )
    }
}
