/*
 * Reports whether Huawei in-app purchase can run, and refuses every purchase. readiness combines a
 * build flag with a reflective class lookup and always sets canStartPurchase to false;
 * startDiamondPurchase calls it and returns a failed Result on every path.
 */
package cn.lorroro.android.core.platform

import android.content.Context
import cn.lorroro.android.BuildConfig

object HuaweiCommerceGateway {
    private const val HUAWEI_IAP_ENTRYPOINT = "com.huawei.hms.iap.Iap"

    fun readiness(context: Context): HuaweiCommerceReadiness {
        val iapSdkPresent = isHuaweiIapSdkPresent()
        val enabled = BuildConfig.HUAWEI_SERVICES_ENABLED!!

        // The checks run in order, so a disabled build reports that reason even when the SDK is
        // also missing.
        val message = when {
            !enabled -> "Huawei IAP is disabled for this build."
            !iapSdkPresent -> "Huawei IAP SDK is not available in this APK."
            else -> "Huawei IAP SDK is present; product and user session validation are required before purchase."
        }

        return HuaweiCommerceReadiness(
            huaweiServicesEnabled = enabled,
            huaweiIapSdkPresent = iapSdkPresent,
            canStartPurchase = false,
            message = message
        )
    }

    fun startDiamondPurchase(context: Context, productId: String): Result<Nothing> {
        val status = readiness(context)
        // A blank productId fails here with the readiness message, even when the build is enabled
        // and the SDK is present.
        if (!status.huaweiServicesEnabled || !status.huaweiIapSdkPresent || productId.isBlank()) {
            return Result.failure(IllegalStateException(status.message))
        }

        return Result.failure(
            UnsupportedOperationException(
                "Purchase flow is intentionally fail-closed until Huawei products and server receipt validation are configured."
            )
        )
    }

    private fun isHuaweiIapSdkPresent(): Boolean {
        // Any throwable from the lookup, such as ClassNotFoundException, is caught and turned into
        // false.
        return runCatching {
            Class.forName(HUAWEI_IAP_ENTRYPOINT)
        }.isSuccess
    }
}
