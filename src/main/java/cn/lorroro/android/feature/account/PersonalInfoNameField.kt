/*
 * Binds the nickname profile field to shared state inside a lazy list.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PersonalInfoNameField(
  private val nameState: MutableState<String>,
) {
  @Composable
  fun LazyItemScope.Content() {
    // Input past 64 characters is dropped, so a 70-character paste stores only 64.
    ProfileField("昵称", nameState.value, { nameState.value = it.take(64) }, "请输入昵称")
  }
}
