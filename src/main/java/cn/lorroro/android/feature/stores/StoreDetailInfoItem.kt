/*
 * Renders a store's detail header inside a lazy list item from one StoreSummary: its name, a state
 * line with opening hours, an address row and, when a phone number exists, a phone row. Tapping
 * the address or phone number launches another app through an implicit intent sent from the held
 * Context. If that launch fails, a short toast suggests copying the text instead. The composable
 * only reads the summary, and the two private launchers are its only actions.
 */
package cn.lorroro.android.feature.stores

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.StoreSummary

/**
 * 门店详情入口信息块。
 *
 * 中文注释：展示名称、营业状态与时间；点击地址用地图打开，点击电话进入拨号。
 */
internal class StoreDetailInfoItem(private val current: StoreSummary, private val context: Context) {

    /**
     * Content is an extension on LazyItemScope, so it can only be called inside a lazy list item
     * block, though the body uses nothing from that scope.
     */
    @Composable
    fun LazyItemScope.Content() {
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.background(Color.White).padding(18.dp),
        ) {
            Text(
                text = current.name,
                style = MjbType.headline,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(top = 10.dp),
            ) {
                // The state text is drawn in a fixed green whatever stateText says.
                Text(
                    text = current.stateText,
                    color = Color(0xFF31A852),
                    fontWeight = FontWeight.SemiBold,
                )
                Text(text = current.openingHours, color = MjbMuted, modifier = Modifier.padding(start = 12.dp))
            }
            // 中文注释：地址为空时退回显示城市；非空时可点击用地图打开。
            val address = current.address.ifBlank { current.city }
            // This is checked after the city fallback, so a blank address with a blank city leaves
            // the row visible but not clickable, and openMap never gets an empty query.
            val canOpenMap = address.isNotBlank()
            // Clip comes before clickable so the ripple follows the 6dp rounded corners, and the
            // padding after clickable enlarges the touch area inside that clip.
            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .clickable(enabled = canOpenMap) { openMap(address) }
                    .padding(vertical = 4.dp),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_entry_store),
                    contentDescription = null,
                    tint = MjbMuted,
                    modifier = Modifier.size(20.dp),
                )
                Text(text = address, color = MjbText, modifier = Modifier.padding(start = 8.dp))
            }
            // Unlike the address, a blank phone number hides the whole row instead of showing a
            // disabled one.
            if (current.phone.isNotBlank()) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(top = 8.dp).clip(RoundedCornerShape(6.dp))
                        .clickable { dialPhone(current) }
                        .padding(vertical = 4.dp),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_common_phone),
                        contentDescription = null,
                        tint = MjbMuted,
                        modifier = Modifier.size(20.dp),
                    )
                    Text(text = current.phone, color = MjbText, modifier = Modifier.padding(start = 8.dp))
                }
            }
        }

    }

    private fun openMap(address: String) {
        // The geo:0,0 URI with a q parameter asks a map app to search for the text rather than
        // centre on coordinates. Encoding keeps spaces and "&" inside the query, so "1 A&B Rd"
        // becomes q=1%20A%26B%20Rd.
        val uri = Uri.parse("geo:0,0?q=${Uri.encode(address)}")
        // Any launch failure, such as no app handling the intent, is caught and turned into the
        // toast instead of propagating out of the click handler.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Throwable) {
            Toast.makeText(context, "可以复制地址后用地图搜索", Toast.LENGTH_SHORT).show()
        }
    }

    private fun dialPhone(current: StoreSummary) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still
            // confirms the call.
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${current.phone}")))
        } catch (e: Throwable) {
            Toast.makeText(context, "可以复制电话后联系门店", Toast.LENGTH_SHORT).show()
        }
    }
}
