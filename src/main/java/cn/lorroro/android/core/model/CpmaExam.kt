package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * 准考证 / 证书查询记录
 */
@Serializable
data class CpmaExam(
    val id: Int,
    val name: String = "",
    /** 考试时间 */
    val examAt: String = "",
    val city: String = "",
    val venue: String = "",
    val seatNo: String? = null,
    val admissionNo: String? = null,
    val examNotice: String? = null,
    val subject: String = "",
    val state: String = "",
    val stateText: String = "",
    val qualificationTypeName: String = "",
    val score: Double? = null,
    val score2: Double? = null,
    val failReason: String? = null,
    val examResultUrl: String? = null,
    val certificateLogisticsNumber: String? = null,
    val textbookLogisticsNumber: String? = null,
    val trainingPlace: String? = null,
    val trainingTime: String? = null,
)
