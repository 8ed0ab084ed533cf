/*
 * Binds the home-city profile field to shared state inside a lazy list.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PersonalInfoHomeCityField(
  private val homeCityState: MutableState<String>,
) {
  @Composable
  fun LazyItemScope.Content() {
    // Each edit is cut to its first 64 characters before it reaches the state.
    ProfileField("地区", homeCityState.value, { homeCityState.value = it.take(64) }, "所在城市")
  }
}
