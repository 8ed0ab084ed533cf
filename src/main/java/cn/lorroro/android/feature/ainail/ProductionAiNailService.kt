/*
 * Production AiNailService singleton forwarding each call to AppGraph.api, keeping only the items
 * or url field where a response wraps them. uploadPhoto yields a URL string that createGeneration
 * can take as imageUrl.
 */
package cn.lorroro.android.feature.ainail

import cn.lorroro.android.core.model.AiNailGeneration
import cn.lorroro.android.core.model.AiNailGenerationTask
import cn.lorroro.android.core.model.AiNailQuoteRequest
import cn.lorroro.android.core.network.AppGraph

/**
 * Delegates straight to AppGraph.api with the token as given. Errors from the API
 * reach callers unchanged.
 */
internal object ProductionAiNailService : AiNailService {
    override suspend fun history(token: String): List<AiNailGeneration> = AppGraph.api.aiNailHistory(token).items
    override suspend fun quotes(token: String): List<AiNailQuoteRequest> = AppGraph.api.aiNailQuotes(token).items
    /**
     * Photo bytes and dimensions pass through unchanged; width and height are not checked here.
     */
    override suspend fun uploadPhoto(photo: ByteArray, width: Int, height: Int, token: String): String =
        AppGraph.api.uploadAiNailPhoto(photo, width, height, token).url
    override suspend fun createGeneration(token: String, styleTags: List<String>, requirement: String, imageUrl: String, imageSource: String): AiNailGenerationTask =
        AppGraph.api.createAiNailGenerationTask(token, styleTags, requirement, imageUrl, imageSource)
    /**
     * Argument order is id then token, unlike createGeneration, which takes token first.
     */
    override suspend fun generationTask(id: String, token: String): AiNailGenerationTask = AppGraph.api.aiNailGenerationTask(id, token)
}
