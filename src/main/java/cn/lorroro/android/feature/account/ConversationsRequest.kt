/*
 * Fetches the conversations for a token; any thrown exception becomes a failed Result.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.ConversationPayload
import cn.lorroro.android.core.network.AppGraph

suspend fun conversationsRequest(token: String): Result<ConversationPayload> =
  runCatching { AppGraph.api.conversations(token) }
