/*
 * Account menu row data: texts, an Int icon and a click callback.
 */
package cn.lorroro.android.feature.account

internal data class AccountMenu(
    val title: String,
    val subtitle: String,
    val icon: Int,
    val onClick: () -> Unit,
)
