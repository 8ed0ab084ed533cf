/*
 * Binds the city text field to the given state; edits longer than 20 characters are cut, not
 * rejected, before being stored.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.IndependentCityField(state: MutableState<String>) {
    OnboardingTextField(
        label = "城市",
        value = state.value,
        onValueChange = remember { { state.value = it.take(20) } },
    )
}
