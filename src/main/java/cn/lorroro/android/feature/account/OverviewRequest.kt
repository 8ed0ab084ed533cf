/*
 * Fetches the account overview for the token, returning any thrown exception, cancellation
 * included, as a failed Result.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.AccountOverview
import cn.lorroro.android.core.network.AppGraph

internal suspend fun overviewRequest(token: String): Result<AccountOverview> = runCatching {
    AppGraph.api.accountOverview(token)
}
