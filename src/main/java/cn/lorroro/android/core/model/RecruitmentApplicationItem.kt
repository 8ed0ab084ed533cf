package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode; status falls back to "sent".
 */
@Serializable
data class RecruitmentApplicationItem(
    val id: Int = 0,
    val jobId: Int = 0,
    val legacyJobId: String = "",
    val companyName: String = "",
    val jobTitle: String = "",
    val message: String = "",
    val status: String = "sent",
    val statusText: String = "",
    val occurredText: String = "",
    val unreadCount: Int = 0
)
