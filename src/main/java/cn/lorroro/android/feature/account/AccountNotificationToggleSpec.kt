/*
 * Describes one notification toggle by key, texts and current enabled flag.
 */
package cn.lorroro.android.feature.account

internal data class AccountNotificationToggleSpec(
    val key: String,
    val title: String,
    val detail: String,
    val enabled: Boolean,
)
