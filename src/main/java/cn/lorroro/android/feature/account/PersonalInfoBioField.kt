/*
 * Binds a three-line bio profile field to shared state inside a lazy list.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PersonalInfoBioField(
  private val bioState: MutableState<String>,
) {
  @Composable
  fun LazyItemScope.Content() {
    // take(160) keeps only the first 160 characters of each edit.
    ProfileField("个性签名", bioState.value, { bioState.value = it.take(160) }, "分享你的美甲偏好", minLines = 3)
  }
}
