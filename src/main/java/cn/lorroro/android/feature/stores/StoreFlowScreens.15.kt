package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.privacy.agreementConsentBlockedHintForContract
import cn.lorroro.android.core.privacy.agreementConsentInitialCheckedForContract
import cn.lorroro.android.core.privacy.AgreementNotice

@Composable
fun SmsLoginPanel(
    purpose: String,
    submitLabel: String,
    modifier: Modifier = Modifier,
    onLogin: suspend (String, String) -> String,
    onSuccess: (String) -> Unit
) {
    var phone by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var sending by remember { mutableStateOf(false) }
    var submitting by remember { mutableStateOf(false) }
    var sent by remember { mutableStateOf(false) }
    // The starting consent state comes from the shared agreement contract, not a fixed false.
    var agreementChecked by remember { mutableStateOf(agreementConsentInitialCheckedForContract()) }
    var message by remember { mutableStateOf("") }
    Column(
        modifier = modifier
            .fillMaxSize()
            .testTag(smsLoginPanelTagForContract(purpose))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(36.dp))
        Text("手机号登录", fontSize = 25.sp, fontWeight = FontWeight.Bold)
        Text("登录后同步你的预约与取号", color = MjbMuted, modifier = Modifier.padding(top = 8.dp))
        OutlinedTextField(
            value = phone,
            onValueChange = { phone = it.filter(Char::isDigit).take(11) },
            label = { Text("手机号") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 28.dp)
                .testTag(smsLoginPhoneTagForContract(purpose))
        )
        Row(Modifier.fillMaxWidth().padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = code,
                onValueChange = { code = it.filter(Char::isDigit).take(8) },
                label = { Text("验证码") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier
                    .weight(1f)
                    .testTag(smsLoginCodeTagForContract(purpose))
            )
            OutlinedButton(
                onClick = { sending = true },
                modifier = Modifier
                    .padding(start = 10.dp)
                    .testTag(smsLoginSendCodeTagForContract(purpose)),
                enabled = smsLoginCanSendCodeForContract(phone, sending, agreementChecked)
            ) { Text(if (sent) "重新发送" else "获取验证码") }
        }
        // The send request runs while this effect is in composition, i.e. while a send is pending.
        if (sending) {
            // Keyed on Unit, so the request starts each time sending turns true and stops when
            // this block leaves composition; phone is read when the request starts.
            LaunchedEffect(Unit) {
                try {
                    AppGraph.api.sendSms(phone, purpose)
                    sent = true
                    message = "验证码已发送"
                } catch (error: Throwable) {
                    // An exception without a message leaves message empty, so no text is shown.
                    message = error.message.orEmpty()
                } finally {
                    // Clearing sending re-enables the send button and removes this effect, so the
                    // next tap launches a fresh request.
                    sending = false
                }
            }
        }
        val canSubmit = smsLoginCanSubmitForContract(phone, code, submitting, agreementChecked)
        Button(
            onClick = {
                if (!agreementChecked) {
                    message = agreementConsentBlockedHintForContract()
                } else {
                    submitting = true
                }
            },
            enabled = canSubmit,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(top = 14.dp)
                .testTag(smsLoginSubmitTagForContract(purpose))
                .semantics {
                    contentDescription = submitLabel
                    // Screen readers hear the blocked hint only while consent is unchecked.
                    if (!agreementChecked) stateDescription = agreementConsentBlockedHintForContract()
                },
            colors = ButtonDefaults.buttonColors(containerColor = MjbPink)
        ) { Text(submitLabel) }
        AgreementNotice(
            checked = agreementChecked,
            onCheckedChange = { agreementChecked = it },
            modifier = Modifier.padding(top = 14.dp)
        )
        // The login request runs while a submit is pending.
        if (submitting) {
            LaunchedEffect(Unit) {
                // Any exception from onLogin ends up in message; the returned string goes to
                // onSuccess before submitting is cleared.
                runCatching { onLogin(phone, code) }
                    .onSuccess(onSuccess)
                    .onFailure { error -> message = error.message.orEmpty() }
                // Runs after success and failure alike, so the submit button becomes usable again.
                submitting = false
            }
        }
        // The colour follows sent, not the kind of message: green once a code has been sent, pink
        // before that.
        if (message.isNotBlank()) Text(message, color = if (sent) Color(0xFF31A852) else MjbPink, modifier = Modifier.padding(top = 14.dp))
    }
}
