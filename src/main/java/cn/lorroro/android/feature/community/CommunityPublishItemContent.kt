/*
 * Renders the publish section of a community list item: a feedback line, an optional stage line
 * and a full-width publish button. Pressing the button sends the current title, body, media, media
 * mode and the session's customer token to model.submit, along with a success callback and
 * onLogin. On success, the callback removes the stored title and body draft entries, clears the
 * title, body and media fields, and then reports the new id through onPublished.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.network.KeystoreAesGcmPreferences
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyItemScope.CommunityPublishItemContent(
    model: CommunityPublishViewModel,
    session: SessionStore,
    secureDraft: KeystoreAesGcmPreferences,
    onPublished: (Int) -> Unit,
    onLogin: () -> Unit,
    state: State<CommunityPublishUiState>,
    localFeedback: MutableState<String>,
    title: MutableState<String>,
    body: MutableState<String>,
    media: MutableState<List<CommunityDraftMedia>>,
    mediaMode: MutableState<String>,
) {
    // Feedback from the view-model state wins, and the local message shows only when the state's
    // feedback is blank. For example, if state is "" and local is "x", the line shows "x"; if
    // state is "y", it shows "y".
    val feedbackText = state.value.feedback.ifBlank { localFeedback.value }
    if (feedbackText.isNotBlank()) Text(feedbackText, color = MjbBrandAction, style = MjbType.body, modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp))
    if (state.value.stageText.isNotBlank()) Text(state.value.stageText, color = MjbMuted, style = MjbType.body, modifier = Modifier.padding(horizontal = 18.dp, vertical = 4.dp))
    // The button is disabled while the state reports publishing, so repeated taps cannot start a
    // second submit during the same publish.
    Button(
        enabled = !state.value.publishing,
        modifier = Modifier.fillMaxWidth().padding(16.dp).height(52.dp),
        colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
        shape = RoundedCornerShape(8.dp),
        onClick = {
            val draftTitle = title.value
            val draftBody = body.value
            val draftMedia = media.value
            val draftMediaMode = mediaMode.value
            model.submit(
                draftTitle,
                draftBody,
                draftMedia,
                draftMediaMode,
                session.customerToken,
                { id ->
                    // Published: drop the stored draft and reset the form
                    secureDraft.remove("title")
                    secureDraft.remove("body")
                    title.value = ""
                    body.value = ""
                    media.value = emptyList()
                    // onPublished runs only after the draft and the fields have been cleared.
                    onPublished(id)
                },
                onLogin,
            )
        },
        content = { CommunityPublishButtonLabel(state) },
    )
}
