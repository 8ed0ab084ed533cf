/*
 * Renders the sign-out button, which clears the stored customer session on the device and then
 * passes control to the caller's onSignedOut callback; no network call is made here.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.network.SessionStore

@Composable
internal fun LazyItemScope.SignOutItem(session: SessionStore, onSignedOut: () -> Unit) {
    OutlinedButton(
        onClick = {
            session.clearCustomer()
            onSignedOut()
        },
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(48.dp),
        shape = RoundedCornerShape(8.dp),
    ) { LogoutLabel() }
}
