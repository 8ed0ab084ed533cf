/*
 * Holds the screen status, any loaded records, and whether an alternate lookup is offered.
 */
package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CpmaMyRecords

internal data class CpmaSelfUiState(
    val status: CpmaSelfStatus,
    val records: CpmaMyRecords? = null,
    val alternateLookupAvailable: Boolean = false,
)
