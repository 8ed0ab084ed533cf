/*
 * Verifies the phone and SMS code, writes a record-count message to feedback, then passes the
 * session on and dismisses; isVerifying is cleared in finally whatever the outcome.
 */
package cn.lorroro.android.feature.community

import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.CpmaMyRecordsSession

import java.util.concurrent.CancellationException

internal suspend fun verifySmsCode(
    verify: suspend (String, String) -> CpmaMyRecordsSession,
    onVerified: (CpmaMyRecordsSession) -> Unit,
    onDismiss: () -> Unit,
    isVerifying: MutableState<Boolean>,
    feedback: MutableState<String>,
    phone: MutableState<String>,
    smsCode: MutableState<String>,
) {
    isVerifying.value = true
    feedback.value = "正在验证手机号"
    try {
        val session = verify(phone.value, smsCode.value)
        feedback.value = if (session.records.count > 0) {
            "已找到 ${session.records.count} 条CPMA记录"
        } else {
            "该手机号下暂未查询到CPMA记录"
        }
        // Both callbacks run only after verify succeeds, with onVerified first; a failure skips
        // them and only sets feedback.
        onVerified(session)
        onDismiss()
    } catch (throwable: CancellationException) {
        // Rethrown so that cancellation keeps propagating.
        throw throwable
    } catch (throwable: Throwable) {
        feedback.value = cpmaLegacyConsumerMessage(throwable, "手机号验证暂时没有完成，请稍后再试")
    } finally {
        isVerifying.value = false
    }
}
