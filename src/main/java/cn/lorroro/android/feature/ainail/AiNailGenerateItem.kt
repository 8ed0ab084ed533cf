/*
 * Renders the AI nail generate button and the feedback line under it, and starts a generation on
 * click. The class holds shared state handles, and invoke reads their values during composition
 * and on each click. A click checks login first, then whether any style is chosen. Only then does
 * it reset share and save state and pass the current photo, styles and requirement to the view
 * model's generate call. The button is disabled while the UI state reports generating, so this
 * button cannot start a second request until that flag clears.
 */
package cn.lorroro.android.feature.ainail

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.network.SessionStore

internal class AiNailGenerateItem(
    private val session: SessionStore,
    private val onLogin: () -> Unit,
    private val model: AiNailViewModel,
    private val shareEpoch: MutableState<Long>,
    private val saveEpoch: MutableState<Long>,
    private val clearShareFile: () -> Unit,
    private val shareNotice: MutableState<String>,
    private val saveNotice: MutableState<String>,
    private val state: State<AiNailUiState>,
    private val selectedStyles: MutableState<Set<String>>,
    private val photoBytes: MutableState<ByteArray?>,
    private val photoWidth: MutableState<Int>,
    private val photoHeight: MutableState<Int>,
    private val photoSource: MutableState<String>,
    private val requirement: MutableState<String>,
    private val photoRevision: MutableState<Long>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The click lambda is remembered only on the handles listed as keys. selectedStyles, the
        // photo fields, requirement and photoRevision are read through .value when the click runs,
        // so the latest edits are sent.
        Button(
            onClick = remember(
                session,
                onLogin,
                model,
                shareEpoch,
                saveEpoch,
                clearShareFile,
                shareNotice,
                saveNotice,
            ) {
                {
                    // Login is checked first. A logged-out user with no styles chosen goes to
                    // onLogin and never sees the style message.
                    if (session.customerToken.isBlank()) {
                        onLogin()
                    } else if (selectedStyles.value.isEmpty()) {
                        // This sets the view model's feedback, which the Text below shows once
                        // state.value.feedback is non-blank.
                        model.setFeedback("先选择至少一个风格偏好，再开始生成。")
                    } else {
                        // Invalidate any pending share/save results before starting a new generation
                        shareEpoch.value += 1L
                        saveEpoch.value += 1L
                        // The share file and both notices are cleared before generate, so no
                        // notice from an earlier share or save stays visible beside the new
                        // request.
                        clearShareFile()
                        shareNotice.value = ""
                        saveNotice.value = ""
                        // photo may be null here and the call is still made; the style set becomes
                        // a list in the set's iteration order.
                        model.generate(
                            token = session.customerToken,
                            photo = photoBytes.value,
                            width = photoWidth.value,
                            height = photoHeight.value,
                            imageSource = photoSource.value,
                            styleTags = selectedStyles.value.toList(),
                            requirement = requirement.value,
                            photoRevision = photoRevision.value,
                        )
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 18.dp)
                .height(52.dp)
                .testTag("ai-nail-generate"),
            enabled = !state.value.generating,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
            content = GenerateButtonContent(session, state),
        )
        if (state.value.feedback.isNotBlank()) {
            Text(
                state.value.feedback,
                Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 4.dp),
                color = MjbMuted,
                textAlign = TextAlign.Center,
                style = MjbType.body,
            )
        }
    }
}
