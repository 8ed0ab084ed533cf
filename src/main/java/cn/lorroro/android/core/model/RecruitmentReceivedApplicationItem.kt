/*
 * One received job application, possibly with a resume; every property has a default, so decoding
 * accepts input with missing keys.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class RecruitmentReceivedApplicationItem(
    val id: Int = 0,
    val jobId: Int = 0,
    val legacyJobId: String = "",
    val jobTitle: String = "",
    val resume: RecruitmentItem? = null,
    val message: String = "",
    val occurredText: String = ""
)
