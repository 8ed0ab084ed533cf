/*
 * Renders the title and body inputs of a community draft. Both fields read and write MutableState
 * holders that the caller owns, so each edit goes straight into the caller's state and recomposes
 * this form. Every change is cut to a maximum length before it is stored.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.CommunityDraftForm(titleState: MutableState<String>, bodyState: MutableState<String>) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        OutlinedTextField(
            value = titleState.value,
            onValueChange = { titleState.value = it.take(80) },
            label = { Text("标题 *") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = bodyState.value,
            onValueChange = { bodyState.value = it.take(2000) },
            label = { Text("内容 *") },
            minLines = 5,
            maxLines = 10,
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        )
    }
}
