/*
 * Fetches the customer profile for the token, returning any thrown exception, cancellation
 * included, as a failed Result.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.CustomerProfile
import cn.lorroro.android.core.network.AppGraph

internal suspend fun profileRequest(token: String): Result<CustomerProfile> = runCatching {
    AppGraph.api.customerProfile(token)
}
