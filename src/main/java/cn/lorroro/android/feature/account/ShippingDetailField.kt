/*
 * Draws the detailed address input as an AddressField inside a lazy list item, backed by a state
 * owned by the caller.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ShippingDetailField(
    private val detail: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each edit is stored as the result of accountAddressTextForContract with 180, and the
        // field asks for at least two lines.
        with(scope) { AddressField("详细地址", detail.value, { detail.value = accountAddressTextForContract(it, 180) }, "街道、楼栋、门牌号", minLines = 2) }
    }
}
