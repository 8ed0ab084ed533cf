/*
 * Immutable snapshot of consent, configuration, installation and initialization flags for several
 * platform SDKs, plus one integer code.
 */
package cn.lorroro.android.core.platform

data class PlatformSdkReadiness(
    val privacyAccepted: Boolean,
    val wechatConfigured: Boolean,
    val wechatInstalled: Boolean,
    val aliyunNumberAuthConfigured: Boolean,
    val aliyunNumberAuthSdkPresent: Boolean,
    val umengConfigured: Boolean,
    val umengPreInitialized: Boolean,
    val umengInitialized: Boolean,
    val huaweiEnabled: Boolean,
    val hmsAvailableCode: Int
)
