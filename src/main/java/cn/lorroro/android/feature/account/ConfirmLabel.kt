/*
 * Provides a confirm label for RowScope content slots, such as dialog buttons.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.designsystem.MjbMuted

/**
 * MjbMuted overrides the slot's own content color.
 */
val ConfirmLabel: @Composable RowScope.() -> Unit = { Text("知道了", color = MjbMuted) }
