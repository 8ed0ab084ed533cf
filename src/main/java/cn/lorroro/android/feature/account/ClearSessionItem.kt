/*
 * Shows a full-width outlined button that logs the customer out. It clears the stored customer
 * session and resets every account-screen state holder it is given to an empty value. The caller
 * owns those MutableState holders, so the reset shows up wherever they are read.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.model.AccountOverview
import cn.lorroro.android.core.model.CustomerProfile
import cn.lorroro.android.core.model.DailyCheckinStatus
import cn.lorroro.android.core.network.SessionStore

/**
 * The LazyItemScope receiver means this can only be called from inside a lazy list item.
 */
@Composable
private fun LazyItemScope.ClearSessionItem(
    sessionStore: SessionStore,
    token: MutableState<String>,
    profile: MutableState<CustomerProfile?>,
    overview: MutableState<AccountOverview?>,
    checkin: MutableState<DailyCheckinStatus?>,
    checkinPending: MutableState<Boolean>,
    checkinFeedback: MutableState<String>,
) {
    // The stored session is cleared first, then the in-memory state. The token becomes an empty
    // string rather than null because its holder is non-nullable. The check-in flag and feedback
    // are reset too, so no earlier check-in result remains once the token is gone.
    OutlinedButton(
        onClick = {
            sessionStore.clearCustomer()
            token.value = ""
            profile.value = null
            overview.value = null
            checkin.value = null
            checkinPending.value = false
            checkinFeedback.value = ""
        },
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        shape = RoundedCornerShape(8.dp),
    ) { Text("清除登录状态") }
}
