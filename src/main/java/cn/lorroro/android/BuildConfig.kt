package cn.lorroro.android

/** Build switches of the Compose app. Huawei services (IAP) are off in this build. */
object BuildConfig {
    const val HUAWEI_SERVICES_ENABLED = false
}
