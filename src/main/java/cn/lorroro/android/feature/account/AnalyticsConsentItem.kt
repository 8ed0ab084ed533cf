/*
 * Exposes the analytics consent settings group as a lazy list item, passing the consent store
 * through unchanged.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cn.lorroro.android.core.privacy.AnalyticsConsentStore

@Composable
internal fun LazyItemScope.AnalyticsConsentItem(
    analyticsConsentStore: AnalyticsConsentStore,
) {
    AnalyticsConsentSettingsGroup(analyticsConsentStore = analyticsConsentStore)
}
