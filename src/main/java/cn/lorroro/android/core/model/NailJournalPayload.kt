/*
 * Serializable journal page of items, cursor and summary, each defaulted so payloads missing a key
 * still decode.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class NailJournalPayload(
    val items: List<NailJournalItem> = emptyList(),
    val nextCursor: String = "",
    val summary: NailJournalSummary = NailJournalSummary(),
)
