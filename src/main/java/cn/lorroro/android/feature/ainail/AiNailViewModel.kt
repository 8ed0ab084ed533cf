/*
 * Holds the AI nail try-on screen state and drives two flows against the service. The first is a
 * token-scoped read that fetches history and quotes in parallel. The second is a single generation
 * that uploads an optional photo, creates a task and polls it until it ends. Both flows publish
 * through one MutableStateFlow, and each guards its writes with a request counter so that
 * superseded coroutines drop their results instead of overwriting newer state. Generations are
 * also tied to a photo revision, so a photo change or cancelGeneration discards any in-flight
 * result.
 */
package cn.lorroro.android.feature.ainail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.lorroro.android.core.model.AiNailGeneration
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class AiNailViewModel(
    private val service: AiNailService = ProductionAiNailService,
) : ViewModel() {
    private val _state = MutableStateFlow(AiNailUiState())
    val state: StateFlow<AiNailUiState> = _state.asStateFlow()
    /**
     * Token whose data the state currently shows; because it starts empty, a blank first token
     * causes no reset.
     */
    private var activeReadToken = ""
    /**
     * Bumped on every token change and every read launch; a read coroutine writes only while its
     * captured id still matches.
     */
    private var activeReadRequestId = 0L
    /**
     * Generation counterpart of activeReadRequestId, bumped by each generate and cancelGeneration
     * call.
     */
    private var activeRequestId = 0L
    private var generationJob: Job? = null
    /**
     * Latest photo revision reported by the screen; a finished generation is applied only if its
     * revision still equals this.
     */
    private var selectedPhotoRevision = 0L

    fun load(token: String, force: Boolean = false) {
        val normalizedToken = token.trim()
        // Switching tokens clears the previous token's data at once and bumps the id, so late
        // results for the old token are dropped.
        if (normalizedToken != activeReadToken) {
            activeReadToken = normalizedToken
            activeReadRequestId += 1L
            _state.update {
                it.copy(
                    loading = normalizedToken.isNotBlank(),
                    history = emptyList(),
                    quotes = emptyList(),
                    latest = null,
                    historyError = "",
                    quoteError = "",
                )
            }
        }
        // Blank tokens never fetch. Without force, a call proceeds only while loading is true,
        // which the reset above ensures for a new token; a repeat call for an already loaded token
        // returns here.
        if (normalizedToken.isBlank() || (!force && !_state.value.loading)) return
        // Pre-increment makes this launch the only current read; any earlier read for the same
        // token stops writing.
        val requestId = ++activeReadRequestId
        viewModelScope.launch {
            if (requestId == activeReadRequestId && normalizedToken == activeReadToken) {
                _state.update { it.copy(loading = true, historyError = "", quoteError = "", feedback = "") }
            }
            // supervisorScope lets history and quotes fail independently, each setting only its
            // own error field, and it waits for both children before the final loading update.
            supervisorScope {
                launch {
                    // latest takes the first history entry, or null when history is empty.
                    runCatching { service.history(normalizedToken) }
                        .onSuccess { history ->
                            updateForRead(requestId, normalizedToken) { current ->
                                current.copy(history = history, latest = history.firstOrNull(), historyError = "")
                            }
                        }
                        .onFailure { error ->
                            updateForRead(requestId, normalizedToken) {
                                it.copy(
                                    historyError = aiNailReadConsumerMessage(
                                        error,
                                        "试甲记录暂时没有加载出来",
                                    ),
                                )
                            }
                        }
                }
                launch {
                    runCatching { service.quotes(normalizedToken) }
                        .onSuccess { quotes ->
                            updateForRead(requestId, normalizedToken) { current ->
                                current.copy(quotes = quotes, quoteError = "")
                            }
                        }
                        .onFailure { error ->
                            updateForRead(requestId, normalizedToken) {
                                it.copy(
                                    quoteError = aiNailReadConsumerMessage(
                                        error,
                                        "门店报价暂时没有加载出来",
                                    ),
                                )
                            }
                        }
                }
            }
            // Runs only after both children finish and only if no newer read or token took over,
            // so a stale request never clears loading.
            updateForRead(requestId, normalizedToken) { it.copy(loading = false) }
        }
    }

    private fun updateForRead(
        requestId: Long,
        token: String,
        transform: (AiNailUiState) -> AiNailUiState,
    ) {
        // Both id and token must match; checking the token alone would let an older read for the
        // same token write.
        if (requestId == activeReadRequestId && token == activeReadToken) {
            _state.update(transform)
        }
    }

    fun setFeedback(message: String) {
        _state.update { it.copy(feedback = message) }
    }

    fun onPhotoChanged(revision: Long) {
        selectedPhotoRevision = revision
        // Cancelling bumps activeRequestId, so a running generation's result for the old photo is
        // discarded; the message is shown only if a generation was marked running.
        cancelGeneration(
            feedback = if (_state.value.generating) "照片已更新，请重新生成上手效果" else "",
        )
    }

    fun cancelGeneration(feedback: String = "") {
        // Checks both the job and the flag so the UI is reset even when only one of them reports
        // work.
        val wasBusy = generationJob?.isActive == true || _state.value.generating
        // Incrementing first means the cancelled coroutine's catch and finally blocks see a
        // mismatched id and leave the state alone.
        activeRequestId += 1L
        generationJob?.cancel()
        generationJob = null
        if (wasBusy) {
            _state.update {
                // A blank feedback argument keeps whatever message is already shown.
                it.copy(
                    generating = false,
                    progress = 0,
                    stageText = "",
                    feedback = feedback.ifBlank { it.feedback },
                )
            }
        }
    }

    fun generate(
        token: String,
        photo: ByteArray?,
        width: Int,
        height: Int,
        imageSource: String,
        styleTags: List<String>,
        requirement: String,
        photoRevision: Long,
    ) {
        // Calls are ignored while a generation is marked running, and an empty styleTags list only
        // sets a prompt.
        if (_state.value.generating) return
        if (styleTags.isEmpty()) {
            _state.update { it.copy(feedback = "先选择至少一个风格偏好，再开始生成。") }
            return
        }
        selectedPhotoRevision = photoRevision
        val requestId = ++activeRequestId
        generationJob = viewModelScope.launch {
            try {
                updateForRequest(requestId) {
                    it.copy(
                        generating = true,
                        progress = 4,
                        stageText = "正在准备灵感",
                        feedback = "",
                    )
                }
                // Without a photo the upload step is skipped and an empty URL is passed to
                // createGeneration.
                val photoUrl = if (photo == null) {
                    ""
                } else {
                    updateForRequest(requestId) { it.copy(progress = 8, stageText = "正在上传照片") }
                    service.uploadPhoto(photo, width, height, token)
                }
                var task = service.createGeneration(
                    token,
                    styleTags,
                    requirement,
                    photoUrl,
                    imageSource,
                )
                updateForRequest(requestId) {
                    it.copy(progress = task.progressPercent, stageText = task.stageText)
                }
                var generation: AiNailGeneration? = null
                // Poll the task every two seconds, at most 60 times.
                for (attempt in 0 until 60) {
                    // Status is checked before each wait, so an already succeeded task exits with
                    // no delay; any other status polls again. A succeeded task without a
                    // generation is an error, not another poll.
                    when (task.status) {
                        "succeeded" -> {
                            generation = task.generation
                            if (generation != null) break
                            throw IllegalStateException("生成结果还没有准备好")
                        }
                        "failed" -> throw IllegalStateException(
                            task.errorMessage.ifBlank { "这次没有生成成功，请重新试一次" },
                        )
                    }
                    delay(2_000)
                    task = service.generationTask(task.id, token)
                    updateForRequest(requestId) {
                        it.copy(progress = task.progressPercent, stageText = task.stageText)
                    }
                }
                // After 60 polls, about 120 seconds of delays, the last fetched task gets one
                // final check; if it has no succeeded result, the timeout message is thrown and
                // caught below.
                val finished = generation
                    ?: task.generation?.takeIf { task.status == "succeeded" }
                    ?: throw IllegalStateException("生成时间有点久，稍后可在试甲记录里查看")
                // Example: generation started with revision 3, the photo moved to revision 4, so
                // nothing is applied here and finally resets generating.
                if (requestId == activeRequestId && photoRevision == selectedPhotoRevision) {
                    // The new result goes first and replaces any entry with the same stableId:
                    // history [A, B], with finished sharing B's stableId, becomes [finished, A].
                    _state.update { current ->
                        current.copy(
                            generating = false,
                            progress = 100,
                            stageText = "款式图已生成",
                            history = listOf(finished) + current.history.filterNot { it.stableId == finished.stableId },
                            latest = finished,
                            feedback = "试甲完成，可以继续挑选或查看到店方案",
                        )
                    }
                }
            } catch (error: CancellationException) {
                // Rethrowing keeps cancellation from showing up as a failure message.
                throw error
            } catch (error: Throwable) {
                updateForRequest(requestId) {
                    it.copy(
                        generating = false,
                        feedback = aiNailConsumerMessage(error, "试甲暂时没有完成，请稍后再试"),
                    )
                }
            } finally {
                // Only the current request clears the job reference and flag; this also covers the
                // photo-revision skip above, which would otherwise leave generating true.
                if (requestId == activeRequestId) {
                    generationJob = null
                    _state.update { if (it.generating) it.copy(generating = false) else it }
                }
            }
        }
    }

    private fun updateForRequest(
        requestId: Long,
        transform: (AiNailUiState) -> AiNailUiState,
    ) {
        // Stale generation coroutines, including cancelled ones, fall through silently.
        if (requestId == activeRequestId) {
            _state.update(transform)
        }
    }

    override fun onCleared() {
        // Resets the running flag and stops polling before the ViewModel goes away.
        cancelGeneration()
        super.onCleared()
    }
}
