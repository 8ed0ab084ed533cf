/*
 * Sets up Router with a four-entry route table for the lorroro scheme and opens urls from a
 * started activity, reading the launched Intent back from Robolectric. The tests cover several
 * cases: :{id} placeholders in the path and in a query, extras taken from path and query, and a
 * fixed key winning over a placeholder. They also cover interceptors running in registration order
 * until one returns true, and a mapping config that rewrites the url before matching.
 */
package com.cytevan.router.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.cytevan.router.Router
import com.cytevan.router.interceptor.IMappingConfig
import com.cytevan.router.interceptor.Interceptor
import com.cytevan.router.route.ActivityRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The route table rules of the router (the way MJBRouter sets it up and RouteProxy opens urls).
 */
@RunWith(RobolectricTestRunner::class)
class ActivityRouterTest {

    class ArticleActivity : Activity()
    class FollowerActivity : Activity()
    class SchoolsActivity : Activity()
    class HotSchoolsActivity : Activity()

    private lateinit var from: Activity

    @Before
    fun setUp() {
        Router.initActivityRouter(ApplicationProvider.getApplicationContext<Context>(), object : IActivityRouteTableInitializer {
            override fun initRouterTable(routeTable: MutableMap<String, Class<out Activity>>) {
                routeTable["lorroro://test-articles/:{id}"] = ArticleActivity::class.java
                // The placeholder sits in the query here, so the uid value of a url fills id.
                routeTable["lorroro://test-user/follower/list?uid=:{id}"] = FollowerActivity::class.java
                routeTable["lorroro://test-schools/:{id}"] = SchoolsActivity::class.java
                // This key overlaps the :{id} key above, and the fixed segment must win for hot.
                routeTable["lorroro://test-schools/hot"] = HotSchoolsActivity::class.java
            }

            override fun initExtraRouteList(extra: MutableList<String>) {
                // The hot url is also put in the extra list, which the first test reads back from
                // ActivityRouter.
                extra.add("lorroro://test-schools/hot")
            }
        }, "lorroro")
        // Clears any mapping config a previous test set, since Router is configured through static
        // calls.
        Router.setMappingConfig(null)
        from = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Matches the url, starts the route from the test activity and returns the Intent that start
     * produced, or null when none was started. open() must report true in both cases.
     */
    private fun open(url: String): Intent? {
        val route = Router.getRoute(url) as ActivityRoute
        assertTrue(route.withOpenMethodStart(from).open())
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun urlsMatchTheirKeyAndCarryPathAndQueryValuesAsExtras() {
        val article = open("lorroro://test-articles/42?from=push")!!
        assertEquals(ArticleActivity::class.java.name, article.component!!.className)
        assertEquals("42", article.getStringExtra("id"))
        assertEquals("push", article.getStringExtra("from"))

        // the query key uid is bound to the placeholder id, and kept under its own name too
        val follower = open("lorroro://test-user/follower/list?uid=9")!!
        assertEquals(FollowerActivity::class.java.name, follower.component!!.className)
        assertEquals("9", follower.getStringExtra("uid"))
        assertEquals("9", follower.getStringExtra("id"))

        // a key with more fixed segments wins over a placeholder
        assertEquals(HotSchoolsActivity::class.java.name, open("lorroro://test-schools/hot")!!.component!!.className)
        assertEquals(SchoolsActivity::class.java.name, open("lorroro://test-schools/3")!!.component!!.className)

        // A url without the id segment matches no key.
        assertNull(Router.getRoute("lorroro://test-articles"))
        // The same path under another scheme matches nothing, since the router was set up for
        // lorroro.
        assertNull(Router.getRoute("https://test-articles/42"))
        assertTrue(ActivityRouter.getInstance().extraList.contains("lorroro://test-schools/hot"))
    }

    @Test
    fun theFirstInterceptorThatClaimsARouteEndsIt() {
        val seen = mutableListOf<String>()
        Router.setInterceptor(object : Interceptor {
            override fun intercept(intent: Intent, context: Context, url: String, matchedRoute: String, matchedActivity: Class<out Activity>): Boolean {
                seen.add("first $matchedRoute ${intent.getStringExtra("id")}")
                // Claims only the routes that resolve to SchoolsActivity.
                return matchedActivity == SchoolsActivity::class.java
            }
        })
        Router.setInterceptor(object : Interceptor {
            override fun intercept(intent: Intent, context: Context, url: String, matchedRoute: String, matchedActivity: Class<out Activity>): Boolean {
                seen.add("second")
                return false
            }
        })

        // The route reports that it opened, but the claiming interceptor leaves no started
        // activity.
        assertNull(open("lorroro://test-schools/5"))
        // Only the first interceptor ran, and it already saw the id extra taken from the path.
        assertEquals(listOf("first lorroro://test-schools/:{id} 5"), seen)

        seen.clear()
        assertEquals(ArticleActivity::class.java.name, open("lorroro://test-articles/1")!!.component!!.className)
        // Neither interceptor claims an article url, so both run in the order they were set and
        // the activity starts.
        assertEquals(listOf("first lorroro://test-articles/:{id} 1", "second"), seen)
    }

    @Test
    fun theMappingConfigRewritesUrlsBeforeMatching() {
        Router.setMappingConfig(object : IMappingConfig {
            // Rewrites the old host prefix, so old-articles/8 becomes test-articles/8 before
            // matching.
            override fun map(url: String): String = url.replace("lorroro://old-articles", "lorroro://test-articles")
        })
        val route = Router.getRoute("lorroro://old-articles/8") as ActivityRoute
        assertEquals("lorroro://test-articles/:{id}", route.matchedRoute)
        // The path extras are already on the route itself, before anything is opened.
        assertFalse(route.extras.isEmpty)
        assertEquals("8", route.extras.getString("id"))
    }
}
