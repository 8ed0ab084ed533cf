/*
 * Models a serializable SMS-code send response whose validated() enforces every field with
 * require, throwing IllegalArgumentException at the first failing check.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CpmaSmsCodeResult(
    val ok: Boolean,
    val provider: String,
    val expiresInSeconds: Int,
    val retryAfterSeconds: Int,
    val nextAvailableAt: String,
) {
    /**
     * Returns the same instance on success so it chains after decoding; zero or negative delays
     * fail.
     */
    fun validated(): CpmaSmsCodeResult {
        require(ok) { "CPMA SMS response must confirm delivery" }
        require(provider.isNotBlank()) { "CPMA SMS response must identify its provider" }
        require(expiresInSeconds > 0) { "CPMA SMS response must include a positive expiry" }
        require(retryAfterSeconds > 0) { "CPMA SMS response must include a positive retry delay" }
        require(nextAvailableAt.isNotBlank()) { "CPMA SMS response must include the next send time" }
        return this
    }
}
