/*
 * Holds publish progress: a publishing flag, stage text and feedback text.
 */
package cn.lorroro.android.feature.community

data class CommunityPublishUiState(
    val publishing: Boolean = false,
    val stageText: String = "",
    val feedback: String = ""
)
