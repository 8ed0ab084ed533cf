/*
 * Consent states, each paired with the raw string persisted for it.
 */
package cn.lorroro.android.core.privacy

enum class AnalyticsConsentDecision(val raw: String) {
    Unknown("unknown"),
    Accepted("accepted"),
    Declined("declined"),
}
