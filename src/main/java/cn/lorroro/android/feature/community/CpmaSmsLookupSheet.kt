/*
 * Shows a modal bottom sheet where the user enters a phone number and an SMS code to look up CPMA
 * records, and turns lookup errors into user-facing messages. The sheet holds the phone, code,
 * feedback text, busy flags and resend cooldown as state, and derives whether sending and
 * verifying are enabled from them. It passes the state holders and the send and verify suspend
 * functions to CpmaSmsLookupSheetContent. The error mapper picks a message by the exception's
 * code.
 */
package cn.lorroro.android.feature.community

import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import cn.lorroro.android.core.model.CpmaMyRecordsSession
import cn.lorroro.android.core.model.CpmaSmsCodeResult
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.CpmaLegacyLookupException
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CpmaSmsLookupSheet(
    defaultPhone: String,
    onDismiss: () -> Unit,
    onVerified: (CpmaMyRecordsSession) -> Unit,
    sendSms: suspend (String) -> CpmaSmsCodeResult = { phone -> AppGraph.api.sendCpmaLookupSms(phone) },
    verify: suspend (String, String) -> CpmaMyRecordsSession = { phone, code -> AppGraph.api.verifyCpmaLookup(phone, code) },
) {
    // 只保留数字，最多取前 11 位
    val phone = rememberSaveable(defaultPhone) {
        // Keyed on defaultPhone, so a new default resets the field; for example "138-0013-8000"
        // becomes "13800138000".
        mutableStateOf(defaultPhone.filter { it.isDigit() }.take(11))
    }
    val code = rememberSaveable { mutableStateOf("") }
    val tips = rememberSaveable { mutableStateOf("请输入报名时填写的手机号") }
    // Plain remember, unlike the saveable fields, so the busy flags are lost and start false again
    // after the state is recreated.
    val sending = remember { mutableStateOf(false) }
    val verifying = remember { mutableStateOf(false) }
    // Saveable, so the remaining resend seconds survive recreation.
    val countdown = rememberSaveable { mutableIntStateOf(0) }
    var countdownSeconds by countdown
    val scope = rememberCoroutineScope()
    val mobileValid = phone.value.length == 11
    val sendEnabled = mobileValid && !sending.value && countdownSeconds == 0
    // Accepts codes of 4 to 8 characters inclusive: "1234" passes, "123" does not.
    val codeValid = code.value.length in 4..8
    val verifyEnabled = mobileValid && codeValid && !verifying.value

    // 每秒递减一次发送冷却
    LaunchedEffect(countdownSeconds) {
        if (countdownSeconds > 0) {
            delay(1_000)
            countdownSeconds -= 1
        }
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.testTag("legacy-cpma-my-query-sheet"),
    ) {
        CpmaSmsLookupSheetContent(
            phone = phone,
            canVerify = verifyEnabled,
            scope = scope,
            isVerifying = verifying,
            feedback = tips,
            verify = verify,
            smsCode = code,
            onVerified = onVerified,
            onDismiss = onDismiss,
            canSend = sendEnabled,
            isSending = sending,
            sendCode = sendSms,
            cooldown = countdown,
        )
    }
}

/**
 * Any other exception type has a null code and falls to else, which returns fallback. An unknown
 * code uses the exception's message if it is not blank, otherwise fallback.
 */
fun cpmaLegacyConsumerMessage(error: Throwable, fallback: String): String =
    when ((error as? CpmaLegacyLookupException)?.code) {
        "INVALID_PHONE" -> "请输入正确的11位手机号"
        "SMS_TOO_FREQUENT" -> "验证码发送得太频繁，请稍后再试"
        "SMS_DAILY_LIMIT_REACHED" -> "今天的验证码发送次数已用完，请明天再试"
        "SMS_SEND_FAILED" -> "验证码暂时没有发送成功，请稍后再试"
        "SMS_CODE_EXPIRED" -> "验证码已过期，请重新获取"
        "SMS_CODE_INVALID" -> "验证码不正确，请重新输入"
        "SMS_CODE_LOCKED" -> "验证码错误次数过多，请稍后重新获取"
        "RATE_LIMIT_EXCEEDED" -> "查询得太频繁，请稍后再试"
        "SMS_CODE_REQUIRED" -> "请输入短信验证码"
        "CPMA_CERTIFICATE_CAPTCHA_REQUIRED" -> "请输入图形验证码答案"
        "CPMA_CERTIFICATE_CAPTCHA_INVALID" -> "图形验证码答案不正确，请换一题再试"
        "CPMA_CERTIFICATE_CAPTCHA_EXPIRED" -> "图形验证码已过期，请换一题再试"
        else -> (error as? CpmaLegacyLookupException)?.message?.takeIf { it.isNotBlank() } ?: fallback
    }
