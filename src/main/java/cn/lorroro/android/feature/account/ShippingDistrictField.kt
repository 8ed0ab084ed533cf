/*
 * Draws the district input as an AddressField inside a lazy list item, reading and writing a state
 * owned by the caller.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ShippingDistrictField(
    private val district: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each edit is stored only as the text accountAddressTextForContract returns for it with
        // 64.
        with(scope) { AddressField("区县", district.value, { district.value = accountAddressTextForContract(it, 64) }, "区/县") }
    }
}
