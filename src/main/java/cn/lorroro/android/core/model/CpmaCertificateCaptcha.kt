/*
 * Holds a serializable captcha challenge, with `validated()` enforcing a non-blank id and
 * challenge and a positive expiry.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CpmaCertificateCaptcha(
    val id: String,
    val challenge: String,
    val expiresInSeconds: Int,
) {
    /**
     * Throws IllegalArgumentException at the first failing check and otherwise returns the same
     * instance, so the call can be chained.
     */
    fun validated(): CpmaCertificateCaptcha {
        require(id.isNotBlank()) { "CPMA certificate captcha must include an id" }
        require(challenge.isNotBlank()) { "CPMA certificate captcha must include a challenge" }
        require(expiresInSeconds > 0) { "CPMA certificate captcha must include a positive expiry" }
        return this
    }
}
