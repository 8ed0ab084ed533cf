/*
 * Requests a login SMS for the current phone, holding the working flag during the call and writing
 * a success or failure message to feedback.
 */
package cn.lorroro.android.feature.account

import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.network.AppGraph

suspend fun sendLoginSms(
  working: MutableState<Boolean>,
  phone: MutableState<String>,
  codeSent: MutableState<Boolean>,
  feedback: MutableState<String>
) {
  working.value = true
  runCatching { AppGraph.api.sendSms(phone.value, accountLoginSmsPurposeForContract()) }
    .onSuccess {
      // Only a successful send sets codeSent; a failure leaves it unchanged.
      codeSent.value = true
      feedback.value = accountLoginSmsSuccessMessageForContract()
    }
    .onFailure {
      feedback.value = accountLoginSmsFailureMessageForContract(it)
    }
  // Reached on both outcomes because runCatching absorbs the exception.
  working.value = false
}
