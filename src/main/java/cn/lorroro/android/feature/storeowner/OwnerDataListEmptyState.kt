/*
 * Builds a lazy-list item slot for a module with no records. It stacks the module's icon, a title
 * derived from the module's title, and a fixed muted hint line in a horizontally centered column
 * with 72dp of padding above and below.
 */
package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbMuted

internal fun OwnerDataListEmptyState(
    module: OwnerModule,
): @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 72.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The null contentDescription marks the icon as decorative, so accessibility services do
        // not announce it.
        Icon(
            painter = painterResource(module.icon),
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            tint = MjbBrandAccent,
        )
        // Each suffix is stripped at most once, with 管理 removed before 设置: "X设置管理" becomes "X",
        // but "X管理设置" loses only 设置 and keeps "X管理". A title with neither suffix is used whole.
        Text(
            text = "当前没有${module.title.removeSuffix("管理").removeSuffix("设置")}记录",
            modifier = Modifier.padding(top = 14.dp),
            style = MjbType.cardTitle,
        )
        Text(
            text = "新增数据后会在这里同步显示",
            modifier = Modifier.padding(top = 6.dp),
            color = MjbMuted,
        )
    }
}
