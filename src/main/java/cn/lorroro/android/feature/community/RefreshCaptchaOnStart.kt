/*
 * Loads the first captcha when the screen starts by delegating to refreshCaptcha. It passes
 * invalidateCurrent as false, unlike runCertificateSearch, which passes true after a search. The
 * loading flag, code, captcha, feedback and retry-after state are all updated through that one
 * shared path.
 */
package cn.lorroro.android.feature.community

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.CpmaCertificateCaptcha

internal suspend fun refreshCaptchaOnStart(
    fetchCaptcha: suspend () -> CpmaCertificateCaptcha,
    isLoadingCaptcha: MutableState<Boolean>,
    captchaCode: MutableState<String>,
    captcha: MutableState<CpmaCertificateCaptcha?>,
    feedback: MutableState<String>,
    retryAfter: MutableIntState
) {
    refreshCaptcha(
        fetchCaptcha = fetchCaptcha,
        isLoadingCaptcha = isLoadingCaptcha,
        captchaCode = captchaCode,
        captcha = captcha,
        feedback = feedback,
        retryAfter = retryAfter,
        invalidateCurrent = false
    )
}
