/*
 * Serializable state of one generation task: status, progress, stage and error texts, optional
 * result.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

/**
 * Defaults describe a fresh task: queued, zero percent, empty texts, no generation.
 */
@Serializable
data class AiNailGenerationTask(
    val id: String,
    val status: String = "queued",
    val progressPercent: Int = 0,
    val stageText: String = "",
    val errorMessage: String = "",
    val generation: AiNailGeneration? = null,
)
