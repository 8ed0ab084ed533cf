/*
 * Saves an AI nail result to the photo library by downloading the image, then checking before and
 * after the write that neither the latest generation's key nor the save epoch has changed. Any
 * image already written is deleted if a later step fails or is cancelled, and the busy flag is
 * cleared on every exit.
 */
package cn.lorroro.android.feature.ainail

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.lorroro.android.core.model.AiNailGeneration
import java.util.concurrent.CancellationException

internal suspend fun saveAiNailResult(
    generation: AiNailGeneration,
    expectedKey: String,
    expectedSaveEpoch: Long,
    context: Context,
    latestGeneration: State<AiNailGeneration?>,
    saveEpoch: MutableState<Long>,
    saveNotice: MutableState<String>,
    saveBusy: MutableState<Boolean>
) {
    // Image already written to the photo library; removed again if the save fails afterwards.
    var savedUri: Uri? = null
    try {
        val prepared = downloadAiNailResultForSave(generation.resolvedImageUrl)

        // Stale when the key or epoch differs from the values captured at start; a null generation
        // yields an empty key.
        fun isStaleSave(): Boolean {
            val currentKey = latestGeneration.value?.let(::aiNailSaveGenerationKey).orEmpty()
            return currentKey != expectedKey ||
                saveEpoch.value != expectedSaveEpoch
        }

        if (isStaleSave()) throw AiNailSaveException(
            AiNailSaveFailure.StaleResult
        )
        savedUri = savePreparedAiNailResultToPhotoLibrary(
            context,
            prepared,
            generation.stableId
        )
        // Rechecked after writing, because the state may change while the write runs.
        if (!isStaleSave()) {
            saveNotice.value = "试甲图片已保存到相册"
        } else {
            savedUri?.let { deleteAiNailSavedImage(context, it) }
            savedUri = null
            throw AiNailSaveException(AiNailSaveFailure.StaleResult)
        }
    } catch (cancellationException: CancellationException) {
        savedUri?.let { deleteAiNailSavedImage(context, it) }
        // Rethrown after cleanup so cancellation still propagates instead of reaching the generic
        // Exception branch.
        throw cancellationException
    } catch (saveException: AiNailSaveException) {
        savedUri?.let { deleteAiNailSavedImage(context, it) }
        saveNotice.value = saveException.failure.consumerMessage
    } catch (_: Exception) {
        savedUri?.let { deleteAiNailSavedImage(context, it) }
        saveNotice.value =
            AiNailSaveFailure.SaveFailed.consumerMessage
    } finally {
        saveBusy.value = false
    }
}
