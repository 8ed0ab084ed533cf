/*
 * Immutable serializable record of one journal entry; every field except id has a default value.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * When decoding, absent fields take their defaults, while an absent id makes decoding fail.
 */
@Serializable
data class NailJournalItem(
    val id: String,
    val postId: Int = 0,
    val serviceDateText: String = "",
    val storeName: String = "",
    val serviceName: String = "",
    val amount: Double = 0.0,
    val technicianName: String = "",
    val rating: Double = 0.0,
    val note: String = "",
    val effectPhotoUrls: List<String> = emptyList(),
)
