/*
 * Fills the save button with a small white spinner while saving is true, and with the bold save
 * text otherwise.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.SaveButtonLabel(saving: MutableState<Boolean>) {
    // Reading saving.value makes the label recompose whenever saving changes.
    if (saving.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            strokeWidth = 2.dp,
            color = Color.White,
        )
    } else {
        // Shown whenever saving is false, which includes after a save succeeds or fails.
        Text("保存小记", fontWeight = FontWeight.Bold)
    }
}
