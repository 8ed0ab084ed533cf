/*
 * Renders the nail journal form as one lazy list item. Every field value, toggle, message and the
 * busy flag live in MutableState holders owned by the caller, so the draft survives recomposition
 * and the caller can read or reset it. Each text field writes its edits straight back, cut to a
 * fixed length. Saving runs in a fixed order: a login check, then
 * nailJournalDraftValidationMessageForContract, then amount parsing, then saveNailJournal launched
 * in the caller's scope with the same holders, prefs and onSaved.
 */
package cn.lorroro.android.feature.account

import android.content.SharedPreferences
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.feature.community.CommunityDraftMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** List item holding the nail journal form and its save action. */
@Composable
internal fun LazyItemScope.NailJournalEditorItem(
    imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    session: SessionStore,
    onLogin: () -> Unit,
    scope: CoroutineScope,
    prefs: SharedPreferences,
    onSaved: (Int) -> Unit,
    serviceDate: MutableState<String>,
    storeName: MutableState<String>,
    storePickerOpen: MutableState<Boolean>,
    serviceName: MutableState<String>,
    amountText: MutableState<String>,
    technicianName: MutableState<String>,
    note: MutableState<String>,
    effectPhoto: MutableState<CommunityDraftMedia?>,
    sharesToCommunity: MutableState<Boolean>,
    feedback: MutableState<String>,
    saving: MutableState<Boolean>,
) {
        // Fields stack vertically with 12dp gaps; the store picker, if any, is drawn by the
        // caller, not inside this column.
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // take(20) also cuts pasted text, so a 25-character paste keeps only its first 20
        // characters; no date format is enforced here.
        OutlinedTextField(
            value = serviceDate.value,
            onValueChange = { serviceDate.value = it.take(20) },
            label = { Text("服务日期") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
        )
        // The store can be typed freely or chosen from the picker; the trailing button only flips
        // storePickerOpen and never writes storeName itself.
        OutlinedTextField(
            value = storeName.value,
            onValueChange = { storeName.value = it.take(60) },
            label = { Text("门店") },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("account-journal-store-picker"),
            trailingIcon = {
                TextButton(onClick = { storePickerOpen.value = !storePickerOpen.value }) {
                    // The button label follows storePickerOpen, so it reads as collapse while the
                    // picker is open and as choose while it is closed.
                    Text(if (storePickerOpen.value) "收起" else "选择")
                }
            },
            singleLine = true,
        )
        OutlinedTextField(
            value = serviceName.value,
            onValueChange = { serviceName.value = it.take(60) },
            label = { Text("项目名称") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // The decimal keyboard only changes which keys are shown; any text up to 12 characters
            // is still accepted, so the amount is checked again at save time.
            OutlinedTextField(
                value = amountText.value,
                onValueChange = { amountText.value = it.take(12) },
                label = { Text("花费金额") },
                modifier = Modifier.weight(1f),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
            )
            OutlinedTextField(
                value = technicianName.value,
                onValueChange = { technicianName.value = it.take(30) },
                label = { Text("美甲师") },
                modifier = Modifier.weight(1f),
                singleLine = true,
            )
        }
        // The note keeps at most 1000 characters and shows 4 to 8 lines; longer text scrolls
        // inside the field.
        OutlinedTextField(
            value = note.value,
            onValueChange = { note.value = it.take(1000) },
            label = { Text("体验笔记") },
            modifier = Modifier.fillMaxWidth(),
            minLines = 4,
            maxLines = 8,
        )
        // Tapping anywhere on the card opens the picker filtered to image MIME types; this
        // composable only reads effectPhoto and never stores the picker's result.
        MjbCard(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { imagePicker.launch("image/*") },
        ) {
            // The thumbnail appears only once a photo is set.
            effectPhoto.value?.let { photo -> SelectedImageThumb(photo, size = 120.dp) }
            // Once a photo is set its file name replaces the upload hint.
            Text(effectPhoto.value?.fileName ?: "效果图：推荐上传")
            Text("选择", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
        }
        // Tapping the row and tapping the checkbox both write sharesToCommunity, so either one
        // toggles sharing.
        Row(
            Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .clickable { sharesToCommunity.value = !sharesToCommunity.value }
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox sets the exact new value instead of inverting, which keeps it in step
            // with the row's toggle.
            Checkbox(checked = sharesToCommunity.value, onCheckedChange = { sharesToCommunity.value = it })
            Column(Modifier.padding(start = 4.dp)) {
                Text("分享到社区", fontWeight = FontWeight.Bold)
                Text("关闭后仅保存到我的美甲小记", color = MjbMuted, style = MjbType.caption, modifier = Modifier.padding(top = 2.dp))
            }
        }
        // The feedback is read once, so the blank check and the displayed text use the same value;
        // a blank message shows nothing.
        val feedbackText = feedback.value
        if (feedbackText.isNotBlank()) {
            Text(feedbackText, color = MjbPink, style = MjbType.body, modifier = Modifier.testTag("account-journal-save-feedback"))
        }
        // Checks run in order: no token, then validation, then save. Each early return leaves
        // saving false, so the button stays enabled.
        Button(
            onClick = {
                if (session.customerToken.isBlank()) {
                    // The message is set before onLogin, so it is already visible when the user
                    // returns to this form.
                    feedback.value = "请先登录后保存美甲小记"
                    onLogin()
                    return@Button
                }
                val validationMessage = nailJournalDraftValidationMessageForContract(
                    note.value,
                    effectPhoto.value != null,
                    amountText.value,
                )
                if (validationMessage.isNotBlank()) {
                    // The validator receives the note, whether a photo is present and the raw
                    // amount text; any non-blank message blocks saving.
                    feedback.value = validationMessage
                    return@Button
                }
                val amountValue = amountText.value.trim().takeIf { it.isNotBlank() }?.toDoubleOrNull()
                saving.value = true
                feedback.value = "正在保存小记"
                scope.launch {
                    // The amount is trimmed first: blank text gives null, "12.5" gives 12.5 and
                    // text that won't parse also gives null. This composable sets saving to true
                    // but never sets it back to false.
                    saveNailJournal(
                        amountValue = amountValue,
                        session = session,
                        serviceDate = serviceDate,
                        storeName = storeName,
                        serviceName = serviceName,
                        technicianName = technicianName,
                        note = note,
                        effectPhoto = effectPhoto,
                        sharesToCommunity = sharesToCommunity,
                        saving = saving,
                        feedback = feedback,
                        prefs = prefs,
                        onSaved = onSaved,
                    )
                }
            },
            enabled = !saving.value,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .testTag("account-journal-save-action")
                .semantics { contentDescription = if (saving.value) "正在保存美甲小记" else "保存美甲小记" },
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MjbPink),
        ) {
            // While saving is true the button is disabled and both its label and its accessibility
            // description switch to the busy wording, which blocks repeat taps.
            Text(if (saving.value) "保存中..." else "保存小记")
        }
        }
}
