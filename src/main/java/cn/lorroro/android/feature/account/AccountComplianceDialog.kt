package cn.lorroro.android.feature.account

/**
 * Identifies which compliance dialog is open. It is private, so only this file uses it.
 */
private enum class AccountComplianceDialog {
    ThirdPartySdk,
    SystemPermissions,
}
