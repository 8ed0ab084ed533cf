package com.cytevan

import androidx.appcompat.app.AppCompatActivity
import com.cytevan.activity.FullWeexActivity
import com.cytevan.activity.R
import com.cytevan.activity.user.UserActivity
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.route.RouteProxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * lorroro:// routes of the main module, through RouteProxy on the router the application set up
 * (MJBRouter.init loads MainInterceptor by name).
 */
@RunWith(RobolectricTestRunner::class)
class MainInterceptorTest {

    private lateinit var from: AppCompatActivity

    @Before
    fun setUp() {
        // The AppCompat theme is set before setup(), because an AppCompatActivity cannot be
        // created under a non-AppCompat theme.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        from = controller.setup().get()
    }

    @Test
    fun aWeexRouteOpensItsPageWithTheRoutesParameters() {
        RouteProxy.getInstance().routeTo(from, "lorroro://article-tag?tag=red")

        val started = shadowOf(from).nextStartedActivity
        assertEquals(FullWeexActivity::class.java.name, started.component!!.className)
        // Only the end of the url is checked, so its base can vary.
        assertTrue(started.getStringExtra("url")!!.endsWith("/article-tag.wx"))
        // The query tag=red arrives in dictParams as {"tag":"red"}.
        assertEquals("red", JSONObject(started.getStringExtra("dictParams")!!).getString("tag"))
    }

    @Test
    fun userDetailsOpensTheUserPageOfTheUid() {
        RouteProxy.getInstance().routeTo(from, "lorroro://user_details?uid=42")

        val started = shadowOf(from).nextStartedActivity
        assertEquals(UserActivity::class.java.name, started.component!!.className)
        assertEquals("42", started.getStringExtra("uid"))
    }

    @Test
    fun aSalesLeaguesRouteNeedsALogin() {
        RouteProxy.getInstance().routeTo(from, "lorroro://sales_leagues")

        // No login has happened in this test, so the route starts LoginActivity instead of the
        // leagues page.
        assertEquals(LoginActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
    }
}
