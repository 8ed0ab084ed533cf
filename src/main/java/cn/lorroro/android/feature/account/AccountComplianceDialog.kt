/*
 * Names the two compliance dialogs: third-party SDK and system permissions.
 */
package cn.lorroro.android.feature.account

internal enum class AccountComplianceDialog {
    ThirdPartySdk,
    SystemPermissions,
}
