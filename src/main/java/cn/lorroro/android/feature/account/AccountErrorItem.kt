/*
 * Shows the current text of a shared error state as one padded list entry in the brand pink body
 * style.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbPink

internal class AccountErrorItem(
    private val errorState: MutableState<String>,
) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        // Because the state is read inside Content, this entry recomposes whenever the owner
        // writes a new message.
        Text(errorState.value, Modifier.padding(20.dp), color = MjbPink, style = MjbType.body)
    }
}
