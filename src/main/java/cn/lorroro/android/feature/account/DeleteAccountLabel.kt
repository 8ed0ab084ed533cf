package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.lorroro.android.core.designsystem.MjbDanger

/**
 * Shares MjbDanger with DeleteLabel; changing one alone makes the two delete labels differ.
 */
val DeleteAccountLabel: @Composable RowScope.() -> Unit = { Text("注销账号", color = MjbDanger) }
