/*
 * Renders the lesson comment card as a lazy-list item, with a heading, a hint, a multi-line draft
 * field, a send button and an optional status line. The caller owns commentDraft and message, and
 * this item writes to both. The status line reads message back. The button checks the draft first.
 * Only when the draft has non-whitespace text does it hand token, onLogin and message to
 * requireLoginOrMessage.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText

@Composable
internal fun LazyItemScope.CourseLessonInteractionItem(
    commentDraft: MutableState<String>,
    message: MutableState<String>,
    token: String,
    onLogin: () -> Unit,
) {
    MjbCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text("课程评论", color = MjbText, style = MjbType.subtitle)
            Text("写下学习问题或心得，审核通过后展示。", modifier = Modifier.padding(top = 4.dp), color = MjbMuted, style = MjbType.caption)
            // Comment drafts are capped at 200 characters
            OutlinedTextField(commentDraft.value, { commentDraft.value = it.take(200) }, Modifier.fillMaxWidth().padding(top = 10.dp), placeholder = commentPlaceholder, minLines = 3)
            // A whitespace-only draft such as "   " counts as blank, so it stops here with a
            // prompt written to message. Any other draft goes to the call with the "评论" label.
            Button(
                onClick = {
                    if (commentDraft.value.isBlank()) message.value = "写一句学习问题或心得" else requireLoginOrMessage(token, onLogin, message, "评论")
                },
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
                content = sendButtonContent,
            )
            // Hidden while message is blank, so writing an empty string to message hides this
            // line.
            if (message.value.isNotBlank()) Text(message.value, modifier = Modifier.padding(top = 10.dp), color = MjbBrandAction, style = MjbType.body)
        }
    }
}
