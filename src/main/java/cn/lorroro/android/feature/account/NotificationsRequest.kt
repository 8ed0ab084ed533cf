/*
 * Fetches the notifications for a token; any thrown exception becomes a failed Result.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.NotificationPayload
import cn.lorroro.android.core.network.AppGraph

suspend fun notificationsRequest(token: String): Result<NotificationPayload> =
  runCatching { AppGraph.api.notifications(token) }
