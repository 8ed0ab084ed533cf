package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted

// Signed-out store owner entry view: an icon, two captions and a button, laid out in a column.
@Composable
private fun StoreOwnerSignedOut(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Padding follows fillMaxSize, so the 24dp inset sits inside the full-size column. UI tests
    // find this view by its tag.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp)
            .testTag("store-owner-signed-out"),
        verticalArrangement = Arrangement.Center,
    ) {
        // The icon is decorative, so contentDescription is null and accessibility services skip
        // it; the heading below carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_profile_owner_entry),
            contentDescription = null,
            modifier = Modifier.size(42.dp),
            tint = MjbBrandAction,
        )
        Text("店主入口", modifier = Modifier.padding(top = 14.dp), fontSize = 25.sp, fontWeight = FontWeight.Bold)
        Text("登录后使用当前账号自动核实店主或员工权限。", modifier = Modifier.padding(top = 10.dp), color = MjbMuted)
        // The top padding comes before Button's own container, so the 22dp gap stays outside the
        // coloured, clickable area.
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 22.dp)
                ,
            colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
        ) {
            Text("验证门店身份")
        }
    }
}
