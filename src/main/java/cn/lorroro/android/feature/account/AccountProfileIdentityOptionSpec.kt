/*
 * Pairs a profile identity option key with its display title.
 */
package cn.lorroro.android.feature.account

internal data class AccountProfileIdentityOptionSpec(
    val key: String,
    val title: String,
)
