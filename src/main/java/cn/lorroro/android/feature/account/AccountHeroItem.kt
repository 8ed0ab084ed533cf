/*
 * Builds the account header list entry from shared state holders and wires up its daily check-in
 * action. Every value passed to AccountHero is read from a MutableState, so the header recomposes
 * when those states change. The check-in lambda writes back into the same states. A claim runs in
 * the supplied coroutine scope: it marks the check-in as pending, shows pending feedback, calls
 * the check-in API with the current token, then stores either the result or an error message, and
 * finally clears the pending flag.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import cn.lorroro.android.core.model.AccountOverview
import cn.lorroro.android.core.model.CustomerProfile
import cn.lorroro.android.core.model.DailyCheckinStatus
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AccountHeroItem(
    private val sessionStore: SessionStore,
    private val scope: CoroutineScope,
    private val profileState: MutableState<CustomerProfile>,
    private val overviewState: MutableState<AccountOverview>,
    private val checkinState: MutableState<DailyCheckinStatus>,
    private val loadingState: MutableState<Boolean>,
    private val checkinPendingState: MutableState<Boolean>,
    private val checkinFeedbackState: MutableState<String>,
    private val tokenState: MutableState<String>,
) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        AccountHero(
            profile = profileState.value,
            session = sessionStore,
            overview = overviewState.value,
            checkin = checkinState.value,
            loading = loadingState.value,
            checkinPending = checkinPendingState.value,
            checkinFeedback = checkinFeedbackState.value,
            onCheckin = remember(scope) {
                {
                    val checkin = checkinState.value
                    // Nothing is launched unless this check passes on the token, the current
                    // status and the pending flag, so a tap that fails the check does nothing.
                    if (accountDailyCheckinCanClaimForContract(tokenState.value, checkin, checkinPendingState.value)) {
                        scope.launch {
                            checkinPendingState.value = true
                            checkinFeedbackState.value =
                                accountDailyCheckinFeedbackForContract(checkinState.value, isPending = true)
                            // Any exception from the API call goes to onFailure, which keeps the
                            // previous check-in status and replaces only the feedback text with a
                            // user-facing message.
                            runCatching {
                                AppGraph.api.claimDailyCheckin(tokenState.value)
                            }.onSuccess { result ->
                                checkinState.value = result
                                checkinFeedbackState.value =
                                    accountDailyCheckinFeedbackForContract(result, isPending = false)
                            }.onFailure { error ->
                                checkinFeedbackState.value =
                                    accountDailyCheckinConsumerMessage(error, "签到没有成功，请稍后再试")
                            }
                            // This runs after either branch, so the pending flag is reset on
                            // success and on failure alike.
                            checkinPendingState.value = false
                        }
                    }
                }
            },
        )
    }
}
