/*
 * Checks the onboarding form when the button is pressed and, if it passes, saves the fields
 * through the secure store, writing the result text to a shared message state. Each form field is
 * a delegate over a MutableState passed in, so this item reads what sibling form items wrote.
 * Validation runs before putAll, so incomplete input is never stored, and the Boolean that putAll
 * returns picks the success or failure message.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.network.StoreOnboardingSecureStore

internal class IndependentStoreOnboardingSubmitItem(
    private val secureStore: StoreOnboardingSecureStore,
    storeNameState: MutableState<String>,
    cityState: MutableState<String>,
    addressState: MutableState<String>,
    phoneState: MutableState<String>,
    messageState: MutableState<String>,
    servicesState: MutableState<String>,
    noteState: MutableState<String>,
) {
    private var storeName by storeNameState

    private var city by cityState

    private var address by addressState

    private var phone by phoneState

    private var message by messageState

    private var services by servicesState

    private var note by noteState

    @Composable
    fun LazyItemScope.Item() {
        Button(onClick = {
            when {
                // The phone must be exactly 11 characters long, and the name, city and address
                // fail when empty or whitespace-only; for example, a 10-character phone shows the
                // prompt.
                storeName.isBlank() || city.isBlank() || address.isBlank() || phone.length != 11 -> {
                    message = "请补全门店名称、城市、地址和联系人手机号"
                }
                // The Boolean that putAll returns decides the branch. Text fields are trimmed
                // before saving, while the phone is stored exactly as typed.
                secureStore.putAll(
                    mapOf(
                        "store_name" to storeName.trim(),
                        "city" to city.trim(),
                        "address" to address.trim(),
                        "contact_phone" to phone,
                        "services" to services.trim(),
                        "note" to note.trim(),
                    ),
                ) -> {
                    message = "入驻资料已加密保存，请等待顾问确认后继续完善门店。"
                }
                else -> {
                    message = "入驻资料未保存，请解锁设备后重试"
                }
            }
        }, modifier = Modifier.fillMaxWidth().height(52.dp), colors = ButtonDefaults.buttonColors(containerColor = MjbPink)) { Text("入驻中，不开放门店经营") }
        // Green is used only when the message starts with the success prefix, so the validation
        // text and the save-failure text both fall back to pink.
        if (message.isNotBlank()) Text(message, color = if (message.startsWith("入驻资料已")) Color(0xFF31A852) else MjbPink, modifier = Modifier.padding(top = 12.dp))
        Text("这一步只保留申请资料，不会自动创建门店，也不会影响现有门店和预约。", color = MjbMuted, style = MjbType.caption, modifier = Modifier.padding(top = 8.dp))
    }
}
