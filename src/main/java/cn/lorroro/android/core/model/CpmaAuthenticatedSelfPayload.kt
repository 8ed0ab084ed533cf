/*
 * Holds a serializable self-lookup result and checks that its match flag and records agree with
 * the identity resolution. validated() throws IllegalArgumentException through require on any
 * mismatch and otherwise returns the same instance, so it can be chained after decoding.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
public data class CpmaAuthenticatedSelfPayload(
    val identityResolution: CpmaIdentityResolution,
    val matched: Boolean,
    val records: CpmaMyRecords? = null,
    val alternateLookupAvailable: Boolean = true,
) {
    fun validated(): CpmaAuthenticatedSelfPayload {
        when (identityResolution) {
            CpmaIdentityResolution.Complete -> {
                require(matched) { "CPMA complete response must be matched" }
                require(records != null) { "CPMA complete response must include records" }
            }
            // Incomplete and Conflict share one rule: no match and no records.
            CpmaIdentityResolution.Incomplete,
            CpmaIdentityResolution.Conflict,
            -> {
                require(!matched) { "CPMA unresolved response cannot be matched" }
                require(records == null) { "CPMA unresolved response cannot include records" }
            }
        }
        return this
    }
}
