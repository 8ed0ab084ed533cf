/*
 * Binds the address text field to the given state; edits longer than 80 characters are cut, not
 * rejected, before being stored.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.IndependentAddressField(state: MutableState<String>) {
    OnboardingTextField(
        label = "详细地址",
        value = state.value,
        onValueChange = remember { { state.value = it.take(80) } },
    )
}
