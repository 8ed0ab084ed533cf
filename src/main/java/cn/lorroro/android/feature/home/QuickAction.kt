/*
 * Pairs a title and icon with an optional tab and feature string, each null by default.
 */
package cn.lorroro.android.feature.home

import cn.lorroro.android.core.model.MainTab

internal data class QuickAction(
    val title: String,
    val icon: Int,
    val tab: MainTab? = null,
    val feature: String? = null,
)
