/*
 * A VideoView whose start requests can be handed to a callback instead of playing, so a caller can
 * act first and then begin playback through startAfterFreshnessCheck.
 */
package cn.lorroro.android.feature.community

import android.content.Context
import android.widget.VideoView

internal class RefreshingCourseVideoView(context: Context) : VideoView(context) {
    var onStartRequested: (() -> Unit)? = null

    private var bypassFreshnessCheck = false

    // Start requests go to onStartRequested, if set, unless they come from startAfterFreshnessCheck.
    override fun start() {
        if (bypassFreshnessCheck) {
            super.start()
            return
        }

        // The local copy lets the null check smart-cast the mutable property.
        val onStartRequested = onStartRequested
        if (onStartRequested != null) {
            onStartRequested.invoke()
            return
        }

        super.start()
    }

    fun startAfterFreshnessCheck() {
        bypassFreshnessCheck = true
        try {
            super.start()
        } finally {
            // Clearing the flag in finally, even if super.start throws, means later start calls
            // are routed to the callback again.
            bypassFreshnessCheck = false
        }
    }
}
