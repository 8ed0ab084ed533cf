/*
 * Draws the search button content from isSearching. While it is true, a 20dp white spinner and an
 * 8dp gap come before the busy label; otherwise only the idle label shows. runCertificateSearch
 * sets and clears the same state, so the label follows the search.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.SearchLabel(isSearching: MutableState<Boolean>) {
    if (isSearching.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
        // The spacer appears only together with the spinner, so the idle label has no leading gap.
        Spacer(Modifier.size(8.dp))
    }
    Text(if (isSearching.value) "查询中" else "查询证书")
}
