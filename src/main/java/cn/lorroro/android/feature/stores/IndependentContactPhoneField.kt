/*
 * Binds the contact phone field, with a phone keyboard, to the given state, keeping only digits
 * and at most eleven of them.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType

@Composable
internal fun LazyItemScope.IndependentContactPhoneField(state: MutableState<String>) {
    OnboardingTextField(
        label = "联系人手机号",
        value = state.value,
        keyboardType = KeyboardType.Phone,
        onValueChange = remember {
            { value: String -> state.value = value.filter(Char::isDigit).take(11) }
        },
    )
}
