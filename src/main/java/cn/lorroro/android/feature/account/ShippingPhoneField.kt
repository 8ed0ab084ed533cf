/*
 * Draws the phone number input as an AddressField inside a lazy list item, backed by a state owned
 * by the caller.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType

internal class ShippingPhoneField(
    private val phone: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The scope is the receiver for the AddressField call, so invoke can only be used from
        // inside a lazy list item.
        with(scope) {
            // Each edit is replaced by what accountAddressPhoneForContract returns before it
            // reaches the state, and the phone keyboard is used.
            AddressField(
                "手机号",
                phone.value,
                { phone.value = accountAddressPhoneForContract(it) },
                "收货手机号",
                KeyboardType.Phone
            )
        }
    }
}
