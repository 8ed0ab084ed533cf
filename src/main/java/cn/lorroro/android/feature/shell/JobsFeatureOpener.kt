/*
 * Turns openFeature into a (String) -> Unit object that keeps the destination state, tab state and
 * Context it forwards.
 */
package cn.lorroro.android.feature.shell

import android.content.Context
import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.model.MainTab

internal class JobsFeatureOpener(private val destination: MutableState<AppDestination?>, private val selectedTab: MutableState<MainTab>, private val context: Context,
) : (String) -> Unit {
    /**
     * Callers supply only the feature string on each call.
     */
    override fun invoke(feature: String) = openFeature(destination, selectedTab, context, feature)
}
