/*
 * Provides a delete label for RowScope content slots.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.designsystem.MjbDanger

/**
 * MjbDanger overrides the slot's content color and marks the action as destructive.
 */
val DeleteLabel: @Composable RowScope.() -> Unit = { Text("删除", color = MjbDanger) }
