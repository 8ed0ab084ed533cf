/*
 * Checks, under Robolectric's shadow media player, that cancelling the voice review's confirm
 * popup stops its playback. The test registers a fake source, binds it to the popup's playing view
 * and clicks the view's root to start it. It idles the main looper so the play is handled, then
 * clicks cancel and lets a second of looper time pass before asking MediaPlayerHelper what is
 * playing.
 */
package com.cytevan.lame.view

import android.app.Activity
import android.os.Looper
import android.view.View
import com.cytevan.lame.R
import com.cytevan.lame.utils.MediaPlayerHelper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The voice review's confirm popup: its round button plays the recorded review, and the popup's
 * cancel stops it.
 */
@RunWith(RobolectricTestRunner::class)
class RoundedSoundsPlayingViewTest {

    @Test
    fun cancellingThePopupStopsTheReviewPlaying() {
        val voice = "http://localhost/review.mp3"
        // ShadowMediaPlayer can only prepare a source it has media info for; MediaInfo(60_000, 0)
        // gives a 60-second duration and no preparation delay, so playing starts as soon as the
        // looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val popup = SoundsConfirmPopupWindow(Robolectric.buildActivity(Activity::class.java).setup().get(), null)
        popup.playingView.setDataSource(voice)
        popup.show()

        popup.playingView.findViewById<View>(R.id.cl_root_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The source must be playing here, or the null check below would pass without the cancel
        // doing anything.
        assertEquals(voice, MediaPlayerHelper.getCurrentPlayingDataSource())
        popup.contentView.findViewById<View>(R.id.tv_cancel).performClick()
        // Advancing the clock by a second lets any work the cancel posts with a delay of up to a
        // second run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertNull(MediaPlayerHelper.getCurrentPlayingDataSource())
    }
}
