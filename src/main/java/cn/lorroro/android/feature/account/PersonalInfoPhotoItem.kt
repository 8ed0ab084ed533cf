/*
 * Shows the customer's avatar above a button that opens an image picker, as one lazy list item.
 * The avatar comes from the loaded profile, then from the session's stored URL, and finally from a
 * tinted placeholder icon. The button label reads avatarBase64State, but this class never writes
 * it.
 */
package cn.lorroro.android.feature.account

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.model.CustomerProfile
import cn.lorroro.android.core.network.SessionStore

import coil.compose.AsyncImage

internal class PersonalInfoPhotoItem(
  private val photoPicker: ManagedActivityResultLauncher<String, Uri?>,
  private val profileState: MutableState<CustomerProfile?>,
  private val session: SessionStore,
  private val avatarBase64State: MutableState<String>,
) {
  @Composable
  fun LazyItemScope.Content() {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // A null profile or a blank avatarUrl becomes empty, so ifBlank falls back to
      // session.customerAvatarUrl.
      val avatarUrl = profileState.value?.avatarUrl.orEmpty().ifBlank { session.customerAvatarUrl }
      // When both sources are blank, the placeholder icon is drawn and no image load is started.
      if (avatarUrl.isNotBlank()) {
        AsyncImage(
          model = avatarUrl,
          contentDescription = "头像",
          modifier = Modifier.size(78.dp).clip(CircleShape),
          contentScale = ContentScale.Crop,
        )
      } else {
        Icon(
          imageVector = Icons.Outlined.AccountCircle,
          contentDescription = "头像",
          modifier = Modifier.size(78.dp).background(MjbSoftPink, CircleShape).padding(16.dp),
          tint = MjbBrandAction,
        )
      }
      TextButton(onClick = { photoPicker.launch("image/*") }) {
        // A non-blank avatarBase64State switches the label from the change-avatar text to the
        // new-avatar-selected text.
        Text(if (avatarBase64State.value.isBlank()) "更换头像" else "已选择新头像", color = MjbBrandAction)
      }
    }
  }
}
