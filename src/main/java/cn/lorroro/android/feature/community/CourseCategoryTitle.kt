/*
 * Shows the heading over the category list, choosing one of two fixed labels depending on whether
 * the normalized query contains any non-whitespace text.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbText

@Composable
internal fun CourseCategoryTitle(normalizedQuery: String) {
    Text(
        text = if (normalizedQuery.isBlank()) "全部分类" else "相关分类",
        modifier = Modifier.padding(top = 4.dp),
        color = MjbText,
        style = MjbType.subtitle,
    )
}
