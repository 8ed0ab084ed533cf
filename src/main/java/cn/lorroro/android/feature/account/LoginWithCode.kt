/*
 * Submits phone and code to the customer login API, passing the payload and phone to onLoggedIn on
 * success or showing a failure message.
 */
package cn.lorroro.android.feature.account

import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.CustomerLoginPayload
import cn.lorroro.android.core.network.AppGraph

suspend fun loginWithCode(
  working: MutableState<Boolean>,
  phone: MutableState<String>,
  code: MutableState<String>,
  onLoggedIn: (CustomerLoginPayload, String) -> Unit,
  feedback: MutableState<String>
) {
  working.value = true
  runCatching { AppGraph.api.customerLogin(phone.value, code.value) }
    .onSuccess { onLoggedIn(it, phone.value) }
    .onFailure {
      feedback.value = accountLoginFailureMessageForContract(it)
    }
  // Cleared on both outcomes, after onLoggedIn has returned on success.
  working.value = false
}
