/*
 * Publishes a community post: submit checks for a run in progress, the token and the content, then
 * in viewModelScope uploads the chosen media, creates the post from the upload results, reads it
 * back and broadcasts it through CommunityPostUpdates. Progress and outcome reach the UI only
 * through the state flow, whose stageText changes at each step. A local stage variable records how
 * far the run got, and failureMessageForContract turns that stage and the error text into the
 * feedback shown.
 */
package cn.lorroro.android.feature.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.lorroro.android.core.community.CommunityPostUpdates
import cn.lorroro.android.core.network.AppGraph
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CommunityPublishViewModel : ViewModel() {
    /**
     * Replaced whole at launch, success and failure, which clears old feedback; the steps in
     * between copy it to change only stageText.
     */
    private val _state = MutableStateFlow(CommunityPublishUiState())
    val state: StateFlow<CommunityPublishUiState> = _state.asStateFlow()

    fun submit(
        title: String,
        body: String,
        media: List<CommunityDraftMedia>,
        mediaMode: String,
        token: String,
        onPublished: (Int) -> Unit,
        onLoginRequired: () -> Unit
    ) {
        val current = _state.value
        // Ignores repeat calls while a run is in flight, since publishing is true only from launch
        // until success or failure.
        if (current.publishing) return
        // A blank token sets feedback and calls onLoginRequired without any network call.
        if (token.isBlank()) {
            _state.value = current.copy(feedback = "登录后可以发布到社区")
            onLoginRequired()
            return
        }
        // A non-blank result is the message to show, and blank means the content is valid.
        val validation = communityPublishValidationMessageForContract(body, media.size, mediaMode)
        if (validation.isNotBlank()) {
            _state.value = current.copy(feedback = validation)
            return
        }
        viewModelScope.launch {
            // Step in progress, used to pick the failure message
            var stage = "prepare"
            _state.value = CommunityPublishUiState(publishing = true, stageText = "正在准备发布")
            runCatching {
                // A post with a video carries only that one video; otherwise at most nine items
                val selectedMedia = if (media.any { it.mediaType == "video" }) {
                    media.filter { it.mediaType == "video" }.take(1)
                } else {
                    media.take(9)
                }
                stage = "upload"
                // Uploads run one after another in list order, so three images show 1/3, 2/3 and
                // 3/3, and the first throw stops the rest and is reported under stage upload.
                val uploads = selectedMedia.mapIndexed { index, item ->
                    _state.value = _state.value.copy(stageText = "正在上传${if (item.mediaType == "video") "视频" else "图片"} ${index + 1}/${selectedMedia.size}")
                    AppGraph.api.uploadCommunityMedia(
                        bytes = item.bytes,
                        width = item.width,
                        height = item.height,
                        mimeType = item.mimeType,
                        fileName = item.fileName,
                        mediaType = item.mediaType,
                        durationSeconds = item.durationSeconds,
                        token = token
                    )
                }
                stage = "create"
                _state.value = _state.value.copy(stageText = "正在提交内容")
                val result = AppGraph.api.createCommunityPost(
                    title = title,
                    body = body,
                    uploads = uploads,
                    token = token
                )
                // A non-positive id counts as a failure in stage create, using the server message
                // or a fallback.
                if (result.id <= 0) error(result.message.ifBlank { "内容已提交，正在确认" })
                stage = "verify"
                _state.value = _state.value.copy(stageText = "正在确认发布结果")
                // The post is read back and broadcast before success is reported, so a failure
                // here falls under stage verify even though the post was created.
                val detail = AppGraph.api.communityPostDetail(result.id, token)
                CommunityPostUpdates.publish(detail.post)
                result.id
            }.onSuccess { postId ->
                _state.value = CommunityPublishUiState(feedback = "内容已发布")
                onPublished(postId)
            }.onFailure { cause ->
                _state.value = CommunityPublishUiState(feedback = failureMessageForContract(stage, cause.message.orEmpty()))
            }
        }
    }

    companion object {
        /**
         * In create or verify, timeout-like text gives a still-confirming message rather than an
         * error, so stage verify with "HTTP 503" gets the confirming text; other cases pass the
         * message, or a fallback when blank, through typedMessageForContract.
         */
        fun failureMessageForContract(stage: String, message: String): String = when {
            stage == "create" && message.isUnknownPublishResult() -> "内容状态正在确认，请稍后在社区查看"
            stage == "verify" && message.isUnknownPublishResult() -> "内容已提交，正在确认展示结果"
            stage == "upload" -> CommunityPostDetailViewModel.typedMessageForContract(message.ifBlank { "上传失败，请稍后重试" })
            else -> CommunityPostDetailViewModel.typedMessageForContract(message.ifBlank { "内容暂时没有发布成功，请稍后重试" })
        }

        /**
         * The timeout phrases match in any case, and the codes match anywhere in the text, so
         * "1500" also matches "500".
         */
        private fun String.isUnknownPublishResult() =
            contains("timeout", true) ||
                contains("timed out", true) ||
                contains("429") ||
                contains("500") ||
                contains("502") ||
                contains("503") ||
                contains("504")
    }
}
