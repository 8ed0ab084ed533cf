/*
 * Serializable lookup result pairing a phone and access token with records; validated() checks
 * those fields and returns the same instance.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CpmaMyRecordsSession(
    val phone: String,
    val accessToken: String,
    val expiresInSeconds: Int,
    val records: CpmaMyRecords,
) {
    fun validated(): CpmaMyRecordsSession {
        // Requires exactly 11 digits, first 1 then 3-9, e.g. 13812345678; any failing check throws
        // IllegalArgumentException.
        require(phone.matches(Regex("^1[3-9]\\d{9}$"))) { "CPMA SMS lookup response must include a normalized phone" }
        require(accessToken.isNotBlank()) { "CPMA SMS lookup response must include an access token" }
        require(expiresInSeconds > 0) { "CPMA SMS lookup response must include a positive expiry" }
        return this
    }
}
