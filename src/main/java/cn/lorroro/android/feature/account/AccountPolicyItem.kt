/*
 * Builds the policy section from four entries, each tagged by a value derived from its title. The
 * user agreement and privacy policy entries open web pages through openAccountPolicyUrl and report
 * a failed open through shared feedback. The SDK list and permission entries only set the shared
 * dialog state to the matching AccountComplianceDialog.
 */
package cn.lorroro.android.feature.account

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Both MutableState parameters belong to the caller, which renders the feedback text and whichever
 * dialog is selected. This item only assigns them.
 */
@Composable
internal fun LazyItemScope.AccountPolicyItem(
    context: Context,
    feedback: MutableState<String>,
    complianceDialog: MutableState<AccountComplianceDialog?>,
) {
    SettingsGroup(
        listOf(
            SettingsEntry(
                "用户协议",
                "查看账号和服务使用规则",
                Icons.Outlined.Info,
                tag = accountSettingsPolicyTagForContract("用户协议"),
                onClick = {
                    val opened = openAccountPolicyUrl(context, "https://www.nailapp.example/terms.html")
                    if (!opened) {
                        // A false result from openAccountPolicyUrl counts as a failure, and only
                        // then is a message naming this page shown.
                        feedback.value = accountSettingsPolicyOpenFailureMessageForContract("用户协议")
                    }
                },
            ),
            SettingsEntry(
                "隐私政策",
                "查看个人信息处理规则",
                Icons.Outlined.Settings,
                tag = accountSettingsPolicyTagForContract("隐私政策"),
                onClick = {
                    val opened = openAccountPolicyUrl(context, "https://www.nailapp.example/privacy-android.html")
                    if (!opened) {
                        // Passing the privacy title makes the failure message name this page
                        // rather than the agreement.
                        feedback.value = accountSettingsPolicyOpenFailureMessageForContract("隐私政策")
                    }
                },
            ),
            SettingsEntry(
                "第三方SDK清单",
                "查看SDK、权限和共享场景",
                Icons.Outlined.Info,
                tag = accountSettingsPolicyTagForContract("第三方SDK清单"),
                onClick = {
                    complianceDialog.value = AccountComplianceDialog.ThirdPartySdk
                },
            ),
            SettingsEntry(
                "系统权限设置",
                "管理相机、通知和系统照片选择",
                Icons.Outlined.Settings,
                tag = accountSettingsPolicyTagForContract("系统权限设置"),
                onClick = {
                    complianceDialog.value = AccountComplianceDialog.SystemPermissions
                },
            ),
        ),
    )
}
