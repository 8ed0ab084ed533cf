/*
 * Compose sections for the store detail, mall product and records screens, each drawing one
 * already-loaded model (StoreSummary, StoreDetailPayload, StoreReview, MallProduct) or plain
 * strings. Taps are not handled here; they go back to the caller through the lambdas it passes in.
 * The one piece of state is the caller's MutableState that MallProductReviews flips on each tap.
 * Sections that read a nullable payload or a blank message draw nothing, or an empty list, until
 * the data arrives.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.MallCategory
import cn.lorroro.android.core.model.MallProduct
import cn.lorroro.android.core.model.StoreDetailPayload
import cn.lorroro.android.core.model.StoreReview
import cn.lorroro.android.core.model.StoreSummary
import coil.compose.AsyncImage

// Sections of the store detail, mall and records screens that StoreFlowScreens lays out.

// The back button of the store-flow top bar: a round, lightly filled button around its content.
@Composable
internal fun FrostedIconButton(onClick: () -> Unit, content: @Composable () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .padding(start = 4.dp)
            .size(40.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.06f)),
    ) {
        content()
    }
}

// Taking a number and booking: each button is on only when the store offers it.
@Composable
internal fun StoreBooking(store: StoreSummary, onQueue: () -> Unit, onBooking: () -> Unit) {
    // canQueue drives both the reason caption and the queue button, while the booking button reads
    // store.allowBooking directly, so either button can be on while the other is off.
    val availability = storeQueueAvailabilityForContract(store)
    Column(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 18.dp, vertical = 12.dp)) {
        // The caption appears only when queueing is off; a blank unavailableReason still adds an
        // empty caption Text above the buttons.
        if (!availability.canQueue) {
            Text(availability.unavailableReason, color = MjbMuted, style = MjbType.caption)
        }
        Row(
            Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Both buttons take weight(1f), so they split the row evenly. The testTag strings are
            // ids for UI tests and must stay as they are.
            Button(
                onClick = onQueue,
                enabled = availability.canQueue,
                modifier = Modifier.weight(1f).testTag("store-detail-queue"),
                colors = ButtonDefaults.buttonColors(containerColor = MjbPink),
            ) { Text("取号") }
            OutlinedButton(
                onClick = onBooking,
                enabled = store.allowBooking,
                modifier = Modifier.weight(1f).testTag("store-detail-booking"),
            ) { Text("预约") }
        }
    }
}

// The detail request's failure; nothing while it is still pending (blank message).
@Composable
internal fun StoreDetailError(message: String) {
    // With a blank message this returns before composing anything, so no padded empty line takes
    // space in the list.
    if (message.isBlank()) return
    Text(message, color = MjbMuted, style = MjbType.caption, modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp))
}

@Composable
internal fun StoreGalleryTitle() {
    Text("门店相册", style = MjbType.subtitle, color = MjbText, modifier = Modifier.padding(start = 18.dp, top = 16.dp, bottom = 8.dp))
}

@Composable
internal fun StoreGallery(payload: StoreDetailPayload?) {
    // contentPadding insets the first and last image by 18dp but lets images scroll under that
    // padding.
    LazyRow(contentPadding = PaddingValues(horizontal = 18.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // A null payload or a null gallery becomes an empty list, so the row composes with no
        // items instead of failing.
        items(payload?.gallery.orEmpty()) { image ->
            AsyncImage(
                model = image.imageUrl,
                contentDescription = image.name,
                modifier = Modifier.size(120.dp).clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

// Whether the customer may review the store, once the detail has loaded.
@Composable
internal fun StoreContact(payload: StoreDetailPayload?) {
    // If the payload or its reviewEligibility is null, the section returns early and not even the
    // title is drawn.
    val eligibility = payload?.reviewEligibility ?: return
    Column(Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 12.dp)) {
        Text("门店评价", style = MjbType.subtitle, color = MjbText)
        // When the customer can review, a fixed hint is shown. Otherwise the reason from the
        // payload is shown, and a blank reason hides the caption and leaves only the title.
        val note = if (eligibility.canReview) "到店服务后可以在这里评价" else eligibility.reason
        if (note.isNotBlank()) Text(note, color = MjbMuted, style = MjbType.caption, modifier = Modifier.padding(top = 4.dp))
    }
}

@Composable
internal fun StoreReview(review: StoreReview) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(review.authorName, style = MjbType.bodyStrong, color = MjbText)
            // The rating is printed with its own string form followed by 分, so its format depends
            // on its type.
            Text("${review.rating}分", color = MjbPink, style = MjbType.caption, modifier = Modifier.padding(start = 8.dp))
            // The weighted Spacer takes the leftover width, which pushes createdText to the right
            // edge.
            Spacer(Modifier.weight(1f))
            Text(review.createdText, color = MjbMuted, style = MjbType.caption)
        }
        if (review.body.isNotBlank()) Text(review.body, style = MjbType.body, modifier = Modifier.padding(top = 4.dp))
    }
}

@Composable
internal fun MallCatalogAllChip(selected: Boolean, onClick: () -> Unit) {
    // The "all" chip takes its selected state from the caller. Nothing here keeps it exclusive
    // with the category chips.
    CategoryChip("全部", selected, onClick)
}

@Composable
internal fun MallCategoryChip(category: MallCategory, selected: Boolean, onClick: () -> Unit) {
    CategoryChip(category.name, selected, onClick)
}

@Composable
internal fun MallProductRow(product: MallProduct, onProduct: (MallProduct) -> Unit) {
    // The row's action is built from onProduct and this product, so each row is tied to its own
    // item.
    ProductRow(product, ProductSelectAction(onProduct, product))
}

@Composable
internal fun MallCatalogListFooter() {
    // 24dp of blank space at the end keeps the last product from sitting flush with the bottom of
    // the list.
    Spacer(Modifier.height(24.dp))
}

@Composable
internal fun LazyItemScope.MallProductHeader(product: MallProduct, fallback: Int) {
    // The LazyItemScope receiver means this can only be called inside a lazy list item. fallback
    // is passed on unchanged.
    ProductCoverItem(product, fallback)
}

@Composable
internal fun MallProductInfo(product: MallProduct) {
    Column(Modifier.fillMaxWidth().background(Color.White).padding(18.dp)) {
        // The price is formatted by asPrice and prefixed with ¥.
        Text("¥" + product.price.asPrice(), color = MjbPink, style = MjbType.display)
        Text(product.name, style = MjbType.title, color = MjbText, modifier = Modifier.padding(top = 8.dp))
        if (product.subtitle.isNotBlank()) {
            Text(product.subtitle, color = MjbMuted, style = MjbType.body, modifier = Modifier.padding(top = 4.dp))
        }
        // Specs are joined with " / ", so ["S", "M"] shows as "规格：S / M". An empty list hides the
        // line.
        if (product.specs.isNotEmpty()) {
            Text("规格：" + product.specs.joinToString(" / "), style = MjbType.body, modifier = Modifier.padding(top = 8.dp))
        }
        Text("已售 ${product.sales} · 库存 ${product.stock}", color = MjbMuted, style = MjbType.caption, modifier = Modifier.padding(top = 8.dp))
    }
}

// The product has no reviews of its own yet; the section says so, and a tap opens or folds it.
@Composable
internal fun MallProductReviews(expanded: MutableState<Boolean>) {
    // Each tap flips the caller-owned flag. Because the flag lives with the caller, it keeps its
    // value across recompositions of this card.
    MjbCard(modifier = Modifier.fillMaxWidth().padding(16.dp), onClick = { expanded.value = !expanded.value }) {
        Column(Modifier.padding(16.dp)) {
            Text("用户评价", style = MjbType.subtitle, color = MjbText)
            // The title is always shown; the "no reviews" text appears only while the flag is
            // true.
            if (expanded.value) {
                Text("暂无评价", color = MjbMuted, style = MjbType.body, modifier = Modifier.padding(top = 6.dp))
            }
        }
    }
}

// One line in a records list that says the list is empty.
@Composable
internal fun EmptyLine(text: String) {
    Text(text, color = MjbMuted, style = MjbType.body, modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp))
}

// One record: the store's name over a line of detail.
@Composable
internal fun SalonRow(title: String, subtitle: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first and fillMaxWidth is added after it, so the card always
    // spans the width.
    MjbCard(modifier = modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MjbType.cardTitle, color = MjbText)
            Text(subtitle, color = MjbMuted, style = MjbType.caption, modifier = Modifier.padding(top = 4.dp))
        }
    }
}

// A titled card of plain lines, with room for actions below them.
@Composable
fun FlowSectionCard(title: String, lines: List<String> = emptyList(), content: @Composable () -> Unit = {}) {
    MjbCard(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(title, style = MjbType.cardTitle, color = MjbText)
            // Blank lines are dropped, so ["A", "", "B"] shows two lines. The content slot is
            // drawn below them, using the same 6dp spacing.
            lines.filter { it.isNotBlank() }.forEach { Text(it, style = MjbType.body, color = MjbMuted) }
            content()
        }
    }
}

// A list that has nothing to show: what is missing, and why.
@Composable
fun FlowEmpty(title: String, detail: String) {
    // Title and detail are centred, with 48dp above and below so the empty state stands apart from
    // the rest of the list.
    Column(Modifier.fillMaxWidth().padding(vertical = 48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = MjbType.subtitle, color = MjbText)
        Text(detail, style = MjbType.body, color = MjbMuted, modifier = Modifier.padding(top = 6.dp))
    }
}
