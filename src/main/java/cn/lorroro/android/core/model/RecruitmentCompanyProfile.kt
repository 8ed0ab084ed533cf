/*
 * Carries a recruitment company's profile as an immutable value that kotlinx.serialization can
 * encode and decode.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input that lacks a key still decodes.
 */
@Serializable
data class RecruitmentCompanyProfile(
    val id: Int = 0,
    val name: String = "",
    val introduce: String = "",
    val locationText: String = "",
    val contactName: String = "",
    val businesses: String = "",
    val benefits: String = "",
    val employeeText: String = "",
    val tags: List<String> = emptyList(),
    val sourceText: String = ""
)
