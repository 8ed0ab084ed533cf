/*
 * Immutable screen state holding generation history, quote requests and the newest result,
 * separate error text for each list, and generation progress; defaults start in loading.
 */
package cn.lorroro.android.feature.ainail

import cn.lorroro.android.core.model.AiNailGeneration
import cn.lorroro.android.core.model.AiNailQuoteRequest

data class AiNailUiState(
    val history: List<AiNailGeneration> = emptyList(),
    val quotes: List<AiNailQuoteRequest> = emptyList(),
    val latest: AiNailGeneration? = null,
    val historyError: String = "",
    val quoteError: String = "",
    val loading: Boolean = true,
    val generating: Boolean = false,
    val progress: Int = 0,
    val stageText: String = "",
    val feedback: String = ""
)
