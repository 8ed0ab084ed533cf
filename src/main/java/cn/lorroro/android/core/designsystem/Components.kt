/*
 * Provides three Compose pieces for screen and section headers: a round avatar with a small accent
 * dot, a row of selectable text segments, and a section title with an optional action label.
 * SegmentedHeader places an Avatar at its start and either a search icon or a spacer at its end.
 * The segmented header keeps no selection state of its own. The caller passes selectedIndex and
 * receives taps through onSelect, so the highlight moves only when the caller recomposes with a
 * new index.
 */
package cn.lorroro.android.core.designsystem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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

/**
 * size is taken as dp. The clickable modifier is added only when onClick is non-null, so an avatar
 * without a handler gets no click semantics or ripple.
 */
@Composable
fun Avatar(
    size: Int = 40,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    Box(
        modifier = modifier
            .size(size.dp)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
    ) {
        // matchParentSize makes the image follow the Box size. Crop together with the circle clip
        // fills the whole circle without letterboxing non-square artwork.
        Image(
            painter = painterResource(R.drawable.avatar_lorroro),
            contentDescription = "个人中心",
            modifier = Modifier
                .matchParentSize()
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        // This dot is declared after the image, so it draws on top of it in the top-end corner. It
        // is shown in every case, with no condition attached.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(8.dp)
                .background(MjbBrandAccent, CircleShape)
        )
    }
}

@Composable
fun SegmentedHeader(
    items: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    showSearch: Boolean = true,
    onAvatarClick: () -> Unit = {},
    onSearchClick: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar uses the default size of 40dp here, and the avatar's tap is wired to
        // onAvatarClick.
        Avatar(onClick = onAvatarClick)
        // weight(1f) gives the segments all width left between the avatar and the trailing icon or
        // spacer, and centers them within that width.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Each test tag is built from the label text, so duplicate labels produce duplicate
            // tags. A tap reports the position, not the label. For example, with items ["A","B"],
            // tapping "B" calls onSelect(1).
            items.forEachIndexed { index, s ->
                Column(
                    modifier = Modifier
                        .testTag("segment-$s")
                        .clickable { onSelect(index) }
                        .padding(horizontal = 14.dp, vertical = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = s,
                        color = if (selectedIndex == index) MjbBrandAction else MjbText,
                        style = MjbType.subtitle.copy(
                            fontWeight = if (selectedIndex == index) FontWeight.Bold else FontWeight.Medium
                        )
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    // The underline is always laid out and is only made transparent when its
                    // segment is not selected. Every segment therefore keeps the same height, and
                    // the text does not jump when the selection changes.
                    Box(
                        modifier = Modifier
                            .size(width = 28.dp, height = 3.dp)
                            .background(
                                color = if (selectedIndex == index) MjbBrandAccent else Color.Transparent,
                                shape = CircleShape
                            )
                    )
                }
            }
        }
        // When onSearchClick is null, the icon is still drawn, but its click is disabled.
        if (showSearch) {
            Icon(
                painter = painterResource(R.drawable.ic_common_search),
                contentDescription = "搜索",
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .clickable(enabled = onSearchClick != null) { onSearchClick?.invoke() }
                    .padding(4.dp),
                tint = MjbMuted
            )
        } else {
            // This placeholder is 28dp while the search icon is 36dp. Hiding search therefore
            // gives the centered segment area 8dp more width.
            Spacer(modifier = Modifier.size(28.dp))
        }
    }
}

@Composable
fun SectionTitle(
    title: String,
    actionText: String? = null,
    actionTestTag: String? = null,
    contentDescription: String? = null,
    onActionClick: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            color = MjbText,
            style = MjbType.headline
        )
        // The weighted spacer pushes the action label to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        if (actionText != null) {
            // The clip comes before clickable, so the press ripple is bounded by the rounded
            // corners.
            val actionModifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .clickable(enabled = onActionClick != null) { onActionClick?.invoke() }
            val taggedActionModifier = actionModifier.then(
                if (actionTestTag != null) Modifier.testTag(actionTestTag) else Modifier
            )
            // The padding comes after clickable, so the 6dp padding is part of the touch target.
            Text(
                text = actionText,
                modifier = taggedActionModifier
                    .then(
                        if (onActionClick != null) {
                            // Button semantics are added only when the label is actually
                            // clickable. The description falls back to actionText when
                            // contentDescription is null.
                            Modifier.semantics(mergeDescendants = false) {
                                this.contentDescription = contentDescription ?: actionText
                                role = Role.Button
                            }
                        } else {
                            Modifier
                        }
                    )
                    .padding(6.dp),
                color = MjbBrandAction,
                style = MjbType.label
            )
        }
    }
}
