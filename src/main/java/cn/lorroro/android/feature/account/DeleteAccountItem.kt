/*
 * Shows a full-width text button that only opens the delete confirmation by setting confirmDelete;
 * the deletion itself runs in deleteAccount.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.DeleteAccountItem(deleting: MutableState<Boolean>, confirmDelete: MutableState<Boolean>) {
    TextButton(
        onClick = { confirmDelete.value = true },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        enabled = !deleting.value,
    ) { DeleteAccountLabel() }
}
