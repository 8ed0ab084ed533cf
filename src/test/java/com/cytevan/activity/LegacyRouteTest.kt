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
 * A url that only the legacy routes know (RouteUtil.initRouteMap, run by the application's start)
 * reaches its screen through RouteProxy's fall-back to AppRoute.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyRouteTest {

    @Test
    fun manicureTopicOpensItsScreen() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val from = controller.setup().get()

        RouteProxy.getInstance().routeTo(from, "lorroro://manicure_topic")

        assertEquals(ManicureTopicActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
        controller.destroy()
    }
}
