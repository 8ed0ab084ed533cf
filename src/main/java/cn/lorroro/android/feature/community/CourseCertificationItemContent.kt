/*
 * Shows the certification row from the current self state and hands it callbacks that write into
 * shared state holders.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class CourseCertificationItemContent(
    private val onLogin: () -> Unit,
    private val selfState: MutableState<CpmaSelfUiState>,
    private val refreshVersion: MutableState<Int>,
    private val showSmsLookup: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val courseCertificationState = selfState.value
        // Retry adds one to refreshVersion, e.g. 3 becomes 4; the SMS callback only sets
        // showSmsLookup true and never clears it.
        CpmaSelfContent(
            state = courseCertificationState,
            onLogin = onLogin,
            onRetry = { refreshVersion.value = refreshVersion.value + 1 },
            onSmsLookup = { showSmsLookup.value = true },
        )
    }
}
