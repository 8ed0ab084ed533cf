/*
 * Holds the Huawei purchase readiness flags together with an explanation message.
 */
package cn.lorroro.android.core.platform

data class HuaweiCommerceReadiness(
    val huaweiServicesEnabled: Boolean,
    val huaweiIapSdkPresent: Boolean,
    val canStartPurchase: Boolean,
    val message: String
)
