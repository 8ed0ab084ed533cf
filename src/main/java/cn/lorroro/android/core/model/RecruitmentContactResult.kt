/*
 * Carries one contact result: names, call permission, full or masked phone, and an unavailable
 * reason.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when keys are absent.
 */
@Serializable
data class RecruitmentContactResult(
    val id: Int = 0,
    val kind: String = "job",
    val primaryName: String = "",
    val contactName: String = "",
    val canCall: Boolean = false,
    val contactPhone: String? = null,
    val maskedPhone: String = "",
    val unavailableReason: String = "",
    val stale: Boolean = false,
    val publishedText: String = "",
)
