/*
 * Holds one label string and, when invoked as a composable in a RowScope, draws it as Text.
 */
package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class PrimaryActionLambda(private val primaryAction: String) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = primaryAction)
    }
}
