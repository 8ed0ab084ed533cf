/*
 * Adds a single lazy-list row that shows the text from conversationsInitialError with a retry
 * action wired to the shared refresh counter.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

fun LazyListScope.conversationsLoadErrorItem(
  conversationsInitialError: MutableState<String>,
  refreshTick: MutableState<Int>
) {
  item {
    // Reading the state inside the item block makes the row recompose when the error text changes.
    val loadError = conversationsInitialError.value
    AccountMessagesTabLoadErrorState(
      0,
      loadError,
      // Retrying bumps the refresh tick, which triggers a reload
      remember<() -> Unit> {
        { refreshTick.value = refreshTick.value + 1 }
      }
    )
  }
}
