package com.cytevan.core.business_center.utils

/**
 * Vivo reports its screen features through the system class android.util.FtFeature; feature 0x20
 * is the notch. On other systems the class is missing and no notch is reported.
 */
internal class VivoNotchInScreen : NotchInScreen {

    override fun hasNotch(): Boolean {
        return try {
            val featureClass = Class.forName("android.util.FtFeature")
            val isFeatureSupport = featureClass.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            isFeatureSupport.invoke(null, VIVO_NOTCH) as? Boolean == true
        } catch (e: Exception) {
            false
        }
    }

    private companion object {
        const val VIVO_NOTCH = 0x00000020
    }
}
