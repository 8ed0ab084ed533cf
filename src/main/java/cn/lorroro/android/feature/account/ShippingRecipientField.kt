/*
 * Draws the recipient name input as an AddressField inside a lazy list item, backed by a state
 * owned by the caller.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ShippingRecipientField(
    private val recipient: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each edit is stored only as the text accountAddressTextForContract returns for it with
        // 64.
        with(scope) { AddressField("收货人", recipient.value, { recipient.value = accountAddressTextForContract(it, 64) }, "姓名") }
    }
}
