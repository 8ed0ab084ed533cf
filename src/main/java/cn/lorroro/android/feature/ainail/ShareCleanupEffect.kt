/*
 * When its effect is disposed, deletes the latest share file, sweeps leftover share files from the
 * cache, then cancels generation.
 */
package cn.lorroro.android.feature.ainail

import android.content.Context

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

internal class ShareCleanupEffect(
    private val context: Context,
    private val model: AiNailViewModel,
    private val latestShareFilePath: State<String?>
) : DisposableEffectResult {
    override fun dispose() {
        // Reading the State here picks up the path current at disposal, and a null path becomes an
        // empty string.
        deleteAiNailShareFile(context.cacheDir, latestShareFilePath.value.orEmpty())
        cleanupAiNailShareFiles(context.cacheDir)
        // 离开页面时取消进行中的生成请求
        model.cancelGeneration()
    }
}
