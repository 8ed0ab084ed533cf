/*
 * Holds one recruitment listing as ready-to-show text, which kotlinx.serialization turns to and
 * from serialized form.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, title or primaryName is missing, since only these have no default; any
 * other absent property takes its default, such as kind "job" or storeId 0.
 */
@Serializable
data class RecruitmentItem(
    val id: Int,
    val kind: String = "job",
    val storeId: Int = 0,
    val profileId: Int = 0,
    val title: String,
    val primaryName: String,
    val roleName: String = "美甲师",
    val salaryText: String = "薪资面议",
    val locationText: String = "",
    val experienceText: String = "",
    val employmentType: String = "",
    val headcountText: String = "",
    val tags: List<String> = emptyList(),
    val body: String = "",
    val imageUrls: List<String> = emptyList(),
    val publishedText: String = "",
    val staleText: String = "",
    val contactHint: String = "",
    val sourceText: String = "",
)
