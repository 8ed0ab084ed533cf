/*
 * Draws one header row for a draft screen inside a lazy list item. The row holds a tappable back
 * icon that calls the caller's onBack, then the entry title, then a fixed caption meaning "draft
 * saved". The composable keeps no state of its own, so the caller decides what going back does and
 * supplies the title.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText

@Composable
internal fun LazyItemScope.CommunityDraftBanner(
    onBack: () -> Unit,
    entryTitle: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier order matters here. size sets a 42dp box, clickable covers that whole box, and
        // the inner 8dp padding shrinks only the drawn icon to 26dp, so the tap area stays larger
        // than the glyph.
        Icon(
            painter = painterResource(R.drawable.ic_common_back),
            contentDescription = "返回",
            modifier = Modifier
                .size(42.dp)
                .clickable(onClick = onBack)
                .padding(8.dp),
            tint = MjbText,
        )
        // weight(1f) gives the title all the width the icon and caption leave free, which pushes
        // the caption to the row's end. A long title wraps inside that space instead of pushing
        // the caption out.
        Text(entryTitle, modifier = Modifier.weight(1f), style = MjbType.subtitle)
        Text("草稿已保存", color = MjbMuted, style = MjbType.caption)
    }
}
