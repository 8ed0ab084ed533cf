package com.cytevan.activity

import androidx.appcompat.app.AppCompatActivity
import com.cytevan.core.business_center.route.RouteProxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * lorroro://home_recommend (pushes, banners, the mall entry) opens the main tabs.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRecommendRouteTest {

    @Test
    fun homeRecommendOpensTheMainTabs() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The AppCompat theme is set before setup, so the blank host's onCreate runs with it.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val from = controller.setup().get()

        RouteProxy.getInstance().routeTo(from, "lorroro://home_recommend")

        assertEquals(MainFragmentTabActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
    }
}
