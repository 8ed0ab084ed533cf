/*
 * Adds one row to a lazy list: a tinted back icon that calls onBack when tapped, followed by a
 * title in the subtitle style that takes the rest of the width.
 */
package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbText

/**
 * Each call adds one item with no key, so its place in the list follows the order in which the
 * list's builder functions are called.
 */
internal fun LazyListScope.authorProfileBackItem(onBack: () -> Unit) {
    item {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Size 42dp is applied before clickable and the 8dp padding after it, so the whole
            // 42dp square takes taps while the icon is drawn inset at 26dp.
            Icon(
                painter = painterResource(id = R.drawable.ic_common_back),
                contentDescription = "返回",
                modifier = Modifier.size(42.dp).clickable(onClick = onBack).padding(8.dp),
                tint = MjbText,
            )
            // weight(1f) gives the title all the width left after the 42dp icon.
            Text("作者主页", modifier = Modifier.weight(1f), color = MjbText, style = MjbType.subtitle)
        }
    }
}
