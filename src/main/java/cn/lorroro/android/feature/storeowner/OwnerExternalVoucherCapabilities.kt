/*
 * Pairs a config id and platform with five boolean flags, each defaulting to false.
 */
package cn.lorroro.android.feature.storeowner

data class OwnerExternalVoucherCapabilities(val configId: Int = 0, val platform: String = "", val canPrepare: Boolean = false, val canQuery: Boolean = false, val canVerify: Boolean = false, val canCancel: Boolean = false, val mainEntry: Boolean = false)
