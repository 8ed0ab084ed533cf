/*
 * Title and detail text pair for one compliance disclosure entry.
 */
package cn.lorroro.android.feature.account

internal data class AccountComplianceDisclosureItem(
    val title: String,
    val detail: String,
)
