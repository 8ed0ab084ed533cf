/*
 * Groups a user's signup orders, exams and certificates, with each list defaulting to empty when
 * absent during decoding.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CpmaMyRecords(
    val signupOrders: List<CpmaSignupOrder> = emptyList(),
    val exams: List<CpmaExam> = emptyList(),
    val certificates: List<CpmaCertificate> = emptyList(),
) {
    /**
     * Summed on every read; for example, 2 orders, 1 exam and 0 certificates give 3.
     */
    val count: Int get() = signupOrders.size + exams.size + certificates.size
}
