/*
 * Runs the daily check-in API call for the token, returning any thrown exception, cancellation
 * included, as a failed Result.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.DailyCheckinStatus
import cn.lorroro.android.core.network.AppGraph

internal suspend fun checkinRequest(token: String): Result<DailyCheckinStatus> = runCatching {
    AppGraph.api.dailyCheckin(token)
}
