/*
 * Sends a code to the current phone value, shows progress and the outcome in feedback, and starts
 * a cooldown; isSending stays true only while sendCode runs.
 */
package cn.lorroro.android.feature.community

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.CpmaSmsCodeResult
import cn.lorroro.android.core.network.CpmaLegacyLookupException

import java.util.concurrent.CancellationException

internal suspend fun sendSmsCode(
    sendCode: suspend (String) -> CpmaSmsCodeResult,
    isSending: MutableState<Boolean>,
    feedback: MutableState<String>,
    phone: MutableState<String>,
    cooldown: MutableIntState,
) {
    isSending.value = true
    feedback.value = "正在发送验证码"
    try {
        val smsCode = sendCode(phone.value)
        feedback.value = "验证码已发送，请查看短信"
        // The cooldown is at least one second, so a server delay of 0 still starts a 1-second
        // countdown.
        cooldown.intValue = smsCode.retryAfterSeconds.coerceAtLeast(1)
    } catch (throwable: CancellationException) {
        // Rethrown so that cancelling the coroutine is not shown as a failed send.
        throw throwable
    } catch (throwable: Throwable) {
        feedback.value = cpmaLegacyConsumerMessage(throwable, "验证码暂时没有发送成功，请稍后再试")
        (throwable as? CpmaLegacyLookupException)
            ?.retryAfterSeconds
            ?.takeIf { it > 0 }
            ?.let { cooldown.intValue = it }
    } finally {
        isSending.value = false
    }
}
