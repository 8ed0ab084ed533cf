/*
 * Draws the danger-coloured label for an address delete button inside the caller's row.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import cn.lorroro.android.core.designsystem.MjbDanger

internal class AddressDeleteButtonContent(
  private val deleteWorking: Boolean,
) {
  @Composable
  fun RowScope.Content() {
    // While deleteWorking is true the label reads as in progress; otherwise it is the plain delete
    // label.
    Text(if (deleteWorking) "删除中" else "删除", color = MjbDanger)
  }
}
