package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText

/**
 * Has no callbacks, so the user cannot act on this screen until the caller swaps it out.
 */
@Composable
private fun StoreOwnerCustomerSessionChecking(
    modifier: Modifier = Modifier
) {
    // Caller's modifier comes first; fill and padding are appended after it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = MjbBrandAccent)
        Text(
            text = "正在确认店主身份",
            modifier = Modifier.padding(top = 14.dp),
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "使用当前登录账号核实门店权限",
            modifier = Modifier.padding(top = 6.dp),
            color = MjbMuted
        )
    }
}

/**
 * Shown when the session check fails. Both buttons only call back to the caller; this screen does
 * no navigation or retry itself.
 */
@Composable
private fun StoreOwnerCustomerSessionFailure(
    message: String,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {
    // Start alignment here, unlike the centered checking screen, keeps the multi-line text
    // left-aligned.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // contentDescription is null because the title text below names the entry for
        // accessibility.
        Icon(
            painterResource(R.drawable.ic_profile_owner_entry),
            contentDescription = null,
            modifier = Modifier.size(42.dp),
            tint = MjbBrandAction
        )
        Text(
            text = "店主入口",
            modifier = Modifier.padding(top = 14.dp),
            fontSize = 25.sp,
            fontWeight = FontWeight.Bold
        )
        // ifBlank also catches whitespace-only messages, so an empty or all-space error from the
        // caller still shows the default permission notice instead of a blank line.
        Text(
            text = message.ifBlank { "当前登录账号暂未查到店主或员工权限" },
            modifier = Modifier.padding(top = 10.dp),
            color = MjbText
        )
        Text(
            text = "示例沙龙、演示丽人门店的店主和员工登录后会自动进入；独立经营的门店可以申请入驻。",
            modifier = Modifier.padding(top = 8.dp),
            color = MjbMuted,
            style = MjbType.body
        )
        Button(
            onClick = onPrimaryClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 22.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction)
        ) {
            Text("继续核实权限")
        }
        OutlinedButton(
            onClick = onSecondaryClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
        ) {
            Text("返回我的")
        }
    }
}
