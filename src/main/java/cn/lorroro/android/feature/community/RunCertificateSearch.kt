/*
 * Runs one certificate lookup against the current captcha and writes the outcome into shared
 * Compose state. It clears old results, then calls searchCertificates with the trimmed query, the
 * captcha id and the trimmed code. An empty result or any failure calls refreshCaptcha with
 * invalidateCurrent true; a failure also sets feedback and retryAfter from the error. isSearching
 * is cleared in finally, so it drops even on error or cancellation.
 */
package cn.lorroro.android.feature.community

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.CpmaCertificate
import cn.lorroro.android.core.model.CpmaCertificateCaptcha
import cn.lorroro.android.core.network.CpmaLegacyLookupException

import java.util.concurrent.CancellationException

internal suspend fun runCertificateSearch(
    searchCertificates: suspend (String, String, String) -> List<CpmaCertificate>,
    currentCaptcha: CpmaCertificateCaptcha,
    isSearching: MutableState<Boolean>,
    certificates: MutableState<List<CpmaCertificate>>,
    feedback: MutableState<String>,
    query: MutableState<String>,
    captchaCode: MutableState<String>,
    fetchCaptcha: suspend () -> CpmaCertificateCaptcha,
    isLoadingCaptcha: MutableState<Boolean>,
    captcha: MutableState<CpmaCertificateCaptcha?>,
    retryAfter: MutableIntState
) {
    isSearching.value = true
    // Clearing before the call means results from a previous query never sit beside the new
    // progress message.
    certificates.value = emptyList()
    feedback.value = "正在核验证书"
    try {
        certificates.value = searchCertificates(
            query.value.trim(),
            currentCaptcha.id,
            captchaCode.value.trim()
        )
        feedback.value = if (certificates.value.isEmpty()) {
            "未找到匹配的有效证书"
        } else {
            "已找到 ${certificates.value.size} 本有效证书"
        }
        // A captcha is single-use, so a miss needs a fresh one for the next attempt.
        if (certificates.value.isEmpty()) {
            refreshCaptcha(
                fetchCaptcha = fetchCaptcha,
                isLoadingCaptcha = isLoadingCaptcha,
                captchaCode = captchaCode,
                captcha = captcha,
                feedback = feedback,
                retryAfter = retryAfter,
                invalidateCurrent = true
            )
        }
    } catch (cancelled: CancellationException) {
        // Rethrown so that cancelling the coroutine still propagates, instead of being reported to
        // the user as a failed lookup.
        throw cancelled
    } catch (error: Throwable) {
        feedback.value = cpmaLegacyConsumerMessage(error, "证书暂时没有核验成功，请稍后再试")
        // Only CpmaLegacyLookupException carries a wait; any other Throwable resets the countdown
        // to 0, so an earlier countdown does not linger.
        retryAfter.intValue = (error as? CpmaLegacyLookupException)?.retryAfterSeconds ?: 0
        refreshCaptcha(
            fetchCaptcha = fetchCaptcha,
            isLoadingCaptcha = isLoadingCaptcha,
            captchaCode = captchaCode,
            captcha = captcha,
            feedback = feedback,
            retryAfter = retryAfter,
            invalidateCurrent = true
        )
    } finally {
        // This runs after any refreshCaptcha call has finished, so the searching flag stays true
        // while the captcha reloads.
        isSearching.value = false
    }
}
