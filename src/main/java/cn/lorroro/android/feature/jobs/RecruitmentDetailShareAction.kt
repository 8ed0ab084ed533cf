/*
 * Wraps shareDetail in a no-argument callback that captures the state holders themselves, so each
 * call passes shareDetail the current holders.
 */
package cn.lorroro.android.feature.jobs

import android.content.Context

import androidx.compose.runtime.MutableState

import cn.lorroro.android.core.model.RecruitmentItem

internal fun recruitmentShareAction(
    kind: String,
    detail: MutableState<RecruitmentItem>,
    context: Context,
    message: MutableState<String>,
): () -> Unit {
    return { shareDetail(kind, detail, context, message) }
}
