/*
 * Draws the postal code input as an AddressField inside a lazy list item, reading and writing a
 * state owned by the caller.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType

internal class ShippingPostalCodeField(
    private val postalCode: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            // The arguments are positional, so their order must follow AddressField's parameters.
            // Each edit is stored as the result of accountAddressPostalCodeForContract, and the
            // numeric keyboard is requested.
            AddressField(
                "邮政编码",
                postalCode.value,
                { postalCode.value = accountAddressPostalCodeForContract(it) },
                "选填",
                KeyboardType.Number
            )
        }
    }
}
