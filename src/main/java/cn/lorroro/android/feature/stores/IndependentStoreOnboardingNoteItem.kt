/*
 * Shows a lazy-list item with a multi-line note field whose text lives in a state owned by the
 * caller.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal class IndependentStoreOnboardingNoteItem(noteState: MutableState<String>) {
    /**
     * Reads and writes go straight to the passed-in state, and this class keeps no copy of its
     * own.
     */
    private var noteValue by noteState

    @Composable
    fun LazyItemScope.Item() {
        // The note is capped at 160 characters.
        OnboardingTextField("补充说明", noteValue, singleLine = false) { noteValue = it.take(160) }
    }
}
