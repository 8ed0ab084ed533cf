/*
 * Keeps the analytics consent decision in private shared preferences and mirrors it in Compose
 * state, so readers recompose when it changes. The state is seeded once from storage at
 * construction, and every write goes through persistDecision, which saves first and then updates
 * the state.
 */
package cn.lorroro.android.core.privacy

import android.content.Context
import androidx.compose.runtime.mutableStateOf

class AnalyticsConsentStore(context: Context) {
    private val preferences = context.getSharedPreferences("mjb_privacy", Context.MODE_PRIVATE)
    /**
     * Storage is read only here, so later edits to this preference made outside the store are not
     * picked up.
     */
    private val decisionState = mutableStateOf(fromRaw(preferences.getString(decisionKey, null)))

    val decision: AnalyticsConsentDecision
        get() = decisionState.value

    val requiresDecision: Boolean
        get() = decision == AnalyticsConsentDecision.Unknown

    val isEnabled: Boolean
        get() = decision == AnalyticsConsentDecision.Accepted

    fun accept() {
        persistDecision(AnalyticsConsentDecision.Accepted)
    }

    fun decline() {
        persistDecision(AnalyticsConsentDecision.Declined)
    }

    fun setEnabled(value: Boolean) {
        persistDecision(if (value) AnalyticsConsentDecision.Accepted else AnalyticsConsentDecision.Declined)
    }

    private fun persistDecision(value: AnalyticsConsentDecision) {
        // apply() writes asynchronously, so the state below changes immediately, before the disk
        // write finishes.
        preferences.edit().putString(decisionKey, value.raw).apply()
        decisionState.value = value
    }

    companion object {
        const val decisionKey = "mjb.analytics.umeng.consent.v1"

        // Unrecognised or missing stored values map to Unknown.
        fun fromRaw(raw: String?): AnalyticsConsentDecision {
            return AnalyticsConsentDecision.entries.firstOrNull { it.raw == raw }
                ?: AnalyticsConsentDecision.Unknown
        }
    }
}
