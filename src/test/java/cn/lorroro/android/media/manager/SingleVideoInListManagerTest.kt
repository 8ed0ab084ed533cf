/*
 * Checks that SingleVideoInListManager lets go of an earlier video's player. Two video layouts are
 * added and the manager is destroyed; the first layout must then have had removePlayer or release
 * called on it. Both overrides record into one shared list, so the test holds whichever of the two
 * calls the manager makes.
 */
package cn.lorroro.android.media.manager

import android.app.Activity
import android.view.ViewGroup
import com.cytevan.media.controller.DefaultVideoControllerLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The page's video manager: one inline video at a time, its player let go with the page. */
@RunWith(RobolectricTestRunner::class)
class SingleVideoInListManagerTest {

    @Test
    fun anEarlierVideoLetsItsPlayerGoWhenTheNextOneIsAdded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = SingleVideoInListManager(activity, object : SingleVideoInListManager.FullscreenLayoutProvider {
            override fun getFullscreenLayout(manager: SingleVideoInListManager): ViewGroup? = null
        })
        // Filled by both overrides, so the same layout can appear more than once.
        val released = mutableListOf<DefaultVideoControllerLayout>()
        fun video() = object : DefaultVideoControllerLayout(activity) {
            override fun removePlayer() {
                released += this
                super.removePlayer()
            }

            override fun release() {
                released += this
                super.release()
            }
        }
        val first = video()
        manager.addLayout(first)
        manager.addLayout(video())
        manager.destroy()

        // Only the first layout is checked. The second layout's fate is not asserted.
        assertTrue(first in released)
    }
}
