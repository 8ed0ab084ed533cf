/*
 * Declares the suspend calls for try-on generation: reading a task, history and quotes, uploading
 * a photo and starting a generation, each taking a token.
 */
package cn.lorroro.android.feature.ainail

import cn.lorroro.android.core.model.AiNailGeneration
import cn.lorroro.android.core.model.AiNailGenerationTask
import cn.lorroro.android.core.model.AiNailQuoteRequest

interface AiNailService {
    suspend fun generationTask(id: String, token: String): AiNailGenerationTask

    suspend fun history(token: String): List<AiNailGeneration>

    suspend fun quotes(token: String): List<AiNailQuoteRequest>

    /**
     * Width and height are passed beside the raw photo bytes rather than read from them.
     */
    suspend fun uploadPhoto(photo: ByteArray, width: Int, height: Int, token: String): String

    suspend fun createGeneration(
        token: String,
        styleTags: List<String>,
        requirement: String,
        imageUrl: String,
        imageSource: String,
    ): AiNailGenerationTask
}
