/*
 * Holds one recruitment snapshot as a single serializable value: an identity string, an optional
 * company profile and resume, lists of jobs, applications and collected companies, and a post
 * count.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding input that omits a field fills it with that default
 * instead of failing.
 */
@Serializable
data class RecruitmentMyPayload(
    val identity: String = "none",
    val companyProfile: RecruitmentCompanyProfile? = null,
    val resume: RecruitmentItem? = null,
    val jobs: List<RecruitmentItem> = emptyList(),
    val sentApplications: List<RecruitmentApplicationItem> = emptyList(),
    val receivedApplications: List<RecruitmentReceivedApplicationItem> = emptyList(),
    val collectedCompanies: List<RecruitmentCollectedCompanyItem> = emptyList(),
    val totalPostCount: Int = 0,
    val source: String = ""
)
