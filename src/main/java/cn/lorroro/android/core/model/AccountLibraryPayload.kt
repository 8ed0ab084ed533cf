/*
 * Holds a kotlinx-serializable list of library items and a cursor string; missing fields fall back
 * to an empty list and an empty string.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountLibraryPayload(
    val items: List<AccountLibraryItem> = emptyList(),
    val nextCursor: String = "",
)
