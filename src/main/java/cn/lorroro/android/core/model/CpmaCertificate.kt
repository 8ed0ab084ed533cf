/*
 * Holds one serializable certificate record, where only id is required when decoding.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Absent text fields decode as empty strings and the two URLs as null.
 */
@Serializable
data class CpmaCertificate(
    val id: Int,
    val title: String = "",
    val holderName: String = "",
    val certificateNo: String = "",
    val issueDate: String = "",
    val level: String = "",
    val levelText: String = "",
    val qualificationTypeName: String = "",
    val state: String = "",
    val qrCodeUrl: String? = null,
    val verificationUrl: String? = null,
)
