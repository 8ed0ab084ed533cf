/*
 * Builds lazy-list item content: a row of two outlined buttons, spaced 8dp apart, that write the
 * caller's journalPhotosOnly state. The row keeps no state of its own.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cn.lorroro.android.R

@Suppress("LambdaParameterNaming")
internal fun JournalFilterRowItem(
    journalPhotosOnly: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Shows all entries by setting the flag to false. Neither button shows which filter is
        // active.
        OutlinedButton(
            onClick = { journalPhotosOnly.value = false },
            modifier = Modifier.testTag("account-journal-filter-all"),
        ) {
            Text(stringResource(R.string.journal_filter_all))
        }
        // Limits the list to photo entries by setting the flag to true. The test tags on both
        // buttons let UI tests find them.
        OutlinedButton(
            onClick = { journalPhotosOnly.value = true },
            modifier = Modifier.testTag("account-journal-filter-photos"),
        ) {
            Text(stringResource(R.string.journal_filter_photos))
        }
    }
}
