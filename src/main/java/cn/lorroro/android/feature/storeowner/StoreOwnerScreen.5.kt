package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.core.designsystem.MjbText
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

// Returns the first count found for the given keys, either as a direct integer field
// or as the "value" of a matching entry in the "metrics" array; 0 if none is found.
private fun ownerDashboardCount(data: JsonElement, vararg keys: String): Int {
    // Anything other than a JSON object, such as an array or null, yields 0.
    val root = data as? JsonObject ?: return 0
    // Keys are tried in order and the first one that yields a number wins. For each key, a direct
    // integer field beats a "metrics" entry, and only the first metrics entry with that key is
    // checked. If its value does not parse, the next key is tried.
    keys.firstNotNullOfOrNull { key ->
        (root[key] as? JsonPrimitive)?.intOrNull
            ?: (root["metrics"] as? JsonArray)
                ?.firstOrNull { (it as? JsonObject)?.text("key") == key }
                ?.let { (it as? JsonObject)?.text("value")?.toIntOrNull() }
    }?.let { return it }
    return 0
}

@Composable
private fun OwnerWorkspaceHeader(title: String) {
    Text(
        title,
        fontSize = 19.sp,
        fontWeight = FontWeight.Bold,
        color = MjbText,
        modifier = Modifier.padding(top = 22.dp, bottom = 10.dp),
    )
}

@Composable
private fun OwnerQuickLaunches(
    queueCount: Int,
    bookingCount: Int,
    showVouchers: Boolean,
    onClick: (OwnerModule) -> Unit,
) {
    // Padding before the background leaves a 14dp gap above the white card. The later padding is
    // inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        OwnerQuickLaunch(OwnerModule.Queue, "排队叫号", queueCount, onClick)
        OwnerQuickLaunch(OwnerModule.Bookings, "预约处理", bookingCount, onClick)
        // Cashier and voucher launches are always given a count of 0.
        OwnerQuickLaunch(OwnerModule.Cashier, "收银开单", 0, onClick)
        // Without vouchers, SpaceEvenly spreads the remaining three launches across the full
        // width.
        if (showVouchers) {
            OwnerQuickLaunch(OwnerModule.ExternalVouchers, "团购核销", 0, onClick)
        }
    }
}
