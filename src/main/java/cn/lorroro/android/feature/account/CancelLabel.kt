/*
 * Provides a reusable cancel label for RowScope content slots.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * No color is given, so the text keeps the slot's content color.
 */
val CancelLabel: @Composable RowScope.() -> Unit = { Text("取消") }
