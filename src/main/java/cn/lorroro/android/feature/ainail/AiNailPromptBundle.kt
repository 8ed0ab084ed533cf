/*
 * Groups a title, subtitle, tag set, requirement text and a Compose color.
 */
package cn.lorroro.android.feature.ainail

import androidx.compose.ui.graphics.Color

internal data class AiNailPromptBundle(
    val title: String,
    val subtitle: String,
    val tags: Set<String>,
    val requirement: String,
    val color: Color,
)
