package cn.lorroro.android.feature.stores

import androidx.compose.runtime.MutableState

/**
 * Runs onCancel once; both its result and any exception are discarded.
 */
internal suspend fun CancelBookingJob(onCancel: suspend () -> Unit, busy: MutableState<Boolean>) {
    // Any failure is swallowed so that the busy flag is always reset.
    runCatching {
        onCancel()
    }
    writeBusy(busy, false)
}
