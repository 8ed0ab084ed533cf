/*
 * Shadow elevation tokens in dp, rising from flat zero to overlay.
 */
package cn.lorroro.android.core.designsystem

import androidx.compose.ui.unit.dp

object MjbElevation {
    val flat = 0.dp
    val raised = 1.dp
    val floating = 3.dp
    val overlay = 6.dp
}
