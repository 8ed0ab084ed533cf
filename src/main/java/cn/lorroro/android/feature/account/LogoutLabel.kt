/*
 * Provides a logout label for RowScope content slots.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.designsystem.MjbText

/**
 * MjbText, not MjbDanger, keeps logout styled apart from the delete labels.
 */
val LogoutLabel: @Composable RowScope.() -> Unit = { Text("退出登录", color = MjbText) }
