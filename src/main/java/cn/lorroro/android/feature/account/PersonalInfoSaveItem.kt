/*
 * Renders a personal-info list item's save button and its status line, and sends the edited
 * profile to the server. The class keeps no state of its own. Every field is a MutableState owned
 * by the caller, so the caller's edits feed the request, and whatever is written here shows up in
 * the caller's UI. A click launches a coroutine that sets working, builds a JSON body, checks the
 * session token, calls the update API and hands the response to the session store.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.model.CustomerProfile
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class PersonalInfoSaveItem(
    private val scope: CoroutineScope,
    private val session: SessionStore,
    private val name: MutableState<String>,
    private val working: MutableState<Boolean>,
    private val bio: MutableState<String>,
    private val homeCity: MutableState<String>,
    private val identity: MutableState<String>,
    private val avatarBase64: MutableState<String>,
    private val avatarMimeType: MutableState<String>,
    private val feedback: MutableState<String>,
    private val profile: MutableState<CustomerProfile?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        Button(
            onClick = {
                scope.launch {
                    // Set first so the spinner shows and the enable check sees a busy state. Both
                    // exit paths below clear it again.
                    working.value = true
                    val body = buildJsonObject {
                        put("nickname", name.value.trim())
                        put("bio", bio.value.trim())
                        put("homeCity", homeCity.value.trim())
                        // Unlike the other text fields, identity is sent without trimming.
                        put("identity", identity.value)
                        // Avatar fields are only sent when an avatar is set
                        if (avatarBase64.value.isNotBlank()) {
                            put("avatarBase64", avatarBase64.value)
                            put("avatarMimeType", avatarMimeType.value)
                        }
                    }
                    val token = session.customerToken
                    // The token is checked only after the body is built. A failing check returns
                    // before any request is made.
                    if (accountSettingsCanLoadForContract(token).not()) {
                        feedback.value = accountSettingsLoginMessageForContract("个人资料")
                        working.value = false
                        return@launch
                    }
                    runCatching { AppGraph.api.updateCustomerProfile(token, body) }
                        .onSuccess {
                            // The response, the profile state and the edited field states go to
                            // the session store, which updates them.
                            session.applyProfile(profile, name, bio, homeCity, identity, it)
                            // Clearing the pending image means the next save leaves out the avatar
                            // keys unless a new image is picked.
                            avatarBase64.value = ""
                            feedback.value = "个人资料已保存"
                        }
                        .onFailure { feedback.value = accountSettingsConsumerMessage(it, "保存失败，请稍后再试") }
                    // Reached after both success and failure, so the button is enabled again
                    // either way.
                    working.value = false
                }
            },
            enabled = accountProfileCanSaveForContract(name.value, working.value),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
                .height(50.dp)
                .testTag("account-profile-save-action"),
        ) {
            // While a save runs, the label is swapped for a small white spinner.
            if (working.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
            } else {
                Text("保存", fontWeight = FontWeight.Bold)
            }
        }
        // The message stays visible until the next save replaces it. A blank value hides the line.
        if (feedback.value.isNotBlank()) {
            Text(
                feedback.value,
                modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp),
                color = MjbMuted,
                textAlign = TextAlign.Center,
                style = MjbType.body,
            )
        }
    }
}
