package com.cytevan.extra.activity.main.live_tab_fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.job.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The live tab: a vertical list of videos and live rooms, one page a swipe. */
@RunWith(RobolectricTestRunner::class)
class LiveTabFragmentTest {

    @Test
    fun aRebuiltViewStillPagesItsList() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val fragment = LiveTabFragment.newInstance()
        val fragments = activity.supportFragmentManager
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // the view goes and comes back while the fragment stays, as in a pager
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvList)
        assertTrue(list.onFlingListener is PagerSnapHelper)
    }
}
