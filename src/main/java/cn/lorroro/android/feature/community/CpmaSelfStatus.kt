/*
 * Defines a closed set of eleven status values, from signed out through loading to several failure
 * outcomes.
 */
package cn.lorroro.android.feature.community

enum class CpmaSelfStatus {
    SignedOut,
    Loading,
    Complete,
    SmsVerified,
    Incomplete,
    Conflict,
    CustomerNotFound,
    VerifiedPhoneRequired,
    PhoneVerificationUnavailable,
    LoginRequired,
    SourceUnavailable
}
