/*
 * Icon button that opens the store picker by setting the shared storePickerOpen flag to true.
 */
package cn.lorroro.android.feature.account

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun NailJournalStorePickerButton(storePickerOpen: MutableState<Boolean>) {
    // This button only ever sets the flag to true.
    IconButton(onClick = {
        storePickerOpen.value = true
    }) {
        Icon(
            imageVector = Icons.Default.Map,
            contentDescription = "地图选择美甲店",
            tint = FlatColors.AppPurple,
        )
    }
}
