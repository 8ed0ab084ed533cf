package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMutedOnSoft
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbText
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

// This file holds part of the gallery detail screen's top-level helpers: the same-style
// browse panel and the text builders for its accessibility descriptions and viewer counter.

@Composable
private fun SameStyleBrowsePanel(
    sourceTag: String,
    selectedOption: String,
    onSelectOption: (String) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .background(MjbSoftPink, RoundedCornerShape(10.dp))
                .padding(12.dp)
                .testTag("gallery-same-style-panel"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "按「$sourceTag」继续找灵感",
            color = MjbText,
            style = MjbType.label,
        )
        FlowRow(
            modifier = Modifier.padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The list index drives the test tags 0 to 2, so reordering the labels changes which
            // tag each option gets.
            listOf("相似款", "同色系", "同作者").forEachIndexed { index, option ->
                val selected = option == selectedOption
                Surface(
                    modifier =
                        Modifier
                            .testTag("gallery-same-style-option-$index")
                            .semantics {
                                contentDescription =
                                    sameStyleOptionDescriptionForContract(
                                        sourceTag = sourceTag,
                                        option = option,
                                        selected = selected,
                                    )
                                role = Role.Button
                            }.clickable { onSelectOption(option) },
                    shape = RoundedCornerShape(18.dp),
                    color = if (selected) MjbBrandAction else Color.White,
                ) {
                    SameStyleOptionContent(
                        selected = selected,
                        option = option,
                    )
                }
            }
        }
        Text(
            text = "已选择 $selectedOption",
            modifier =
                Modifier
                    .padding(top = 8.dp)
                    .testTag("gallery-same-style-state"),
            color = MjbMutedOnSoft,
            style = MjbType.caption,
        )
    }
}

internal fun sameStyleTagDescriptionForContract(
    tag: String,
    selected: Boolean,
): String {
    val action = if (selected) "已选择" else "选择"
    return "$action「$tag」继续找同款"
}

internal fun sameStyleOptionDescriptionForContract(
    sourceTag: String,
    option: String,
    selected: Boolean,
): String {
    // For an unselected option "同色系" with source tag "法式", this reads "切换到同色系，按「法式」搜索美图".
    val action = if (selected) "当前" else "切换到"
    return "$action$option，按「$sourceTag」搜索美图"
}

internal fun galleryImageViewerCounterDescriptionForContract(
    currentIndex: Int,
    total: Int,
): String {
    // Clamping keeps the text readable for any input. Total 0 gives "第1张，共1张", index 5 of 3 gives
    // "第3张，共3张", and index -2 gives "第1张".
    val safeTotal = total.coerceAtLeast(1)
    val safeCurrent = currentIndex.coerceIn(0, safeTotal - 1)
    return "正在查看第${safeCurrent + 1}张，共${safeTotal}张"
}

internal fun galleryImageViewerCloseDescriptionForContract(): String = "关闭大图浏览，返回美图详情"
