/*
 * Builds lazy-list item content: a full-width, 48dp pink button with 8dp rounded corners, an add
 * icon and a label, which calls onNewJournal when tapped. Passing null for the callback keeps the
 * button visible but disabled.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbPink

/**
 * onNewJournal is nullable so callers without a journal action can still place this item. The same
 * null check sets enabled and guards the invoke.
 */
@Suppress("LambdaParameterNaming")
internal fun NewJournalButtonItem(
    onNewJournal: (() -> Unit)?,
): @Composable LazyItemScope.() -> Unit = {
    Button(
        onClick = { onNewJournal?.invoke() },
        enabled = onNewJournal != null,
        colors = ButtonDefaults.buttonColors(containerColor = MjbPink),
        shape = RoundedCornerShape(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .testTag("account-journal-new-entry"),
    ) {
        // The icon is decorative next to the text label, so contentDescription is null.
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(stringResource(R.string.journal_new_cta))
    }
}
