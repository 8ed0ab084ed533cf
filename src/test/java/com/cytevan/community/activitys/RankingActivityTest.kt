/*
 * Routes the popularity ranking deep link from a themed AppCompat host and checks that it resolves
 * to RankingActivity. It then launches that recorded intent against a server that answers only the
 * popularity users query for group g1. The test passes when the five names and the page label are
 * among the laid-out texts and the list sits below the header's first prize text.
 */
package com.cytevan.community.activitys

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cytevan.community.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A group's popularity ranking (lorroro://popularity_ranking?id=…): the first three users in the
 * header, the users after them in the list.
 */
@RunWith(RobolectricTestRunner::class)
class RankingActivityTest {

    /**
     * popularity_count falls as i rises, so user 1 has 99 and ranks first. The 99 asserted on
     * screen is that count.
     */
    private fun user(i: Int) = """{"uid":"u$i","nickname":"用户$i","introduce":"简介$i","popularity_count":${100 - i},
        "avatar":{"m":{"url":"/u$i.jpg"}}}"""

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            // Both query parameters must match. If the page sends another type, or does not pass
            // the route's id on as group_id, it gets the no-data error and the list stays empty.
            path.endsWith("/users.json") && request.requestUrl!!.queryParameter("type") == "popularity"
                && request.requestUrl!!.queryParameter("group_id") == "g1" ->
                """{"error_code":0,"data":{"list":[${(1..5).joinToString(",") { user(it) }}]}}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    /**
     * Gives the view's Y coordinate in the window, and bottom adds the view's height. Comparing
     * one view's top with another's bottom checks their vertical order after layout.
     */
    private fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
    private fun bottom(v: View) = top(v) + v.height

    @Test
    fun theRankingShowsTheFirstThreeOverTheRest() {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        RouteProxy.getInstance().routeTo(from, "lorroro://popularity_ranking?id=g1")
        val next = shadowOf(from).nextStartedActivity
        assertEquals(RankingActivity::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(RankingActivity::class.java, next).setup().get().window.decorView
        waitFor { layOut(page); texts(page).contains("用户5") }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("人气榜", "用户1", "用户2", "用户3", "99", "用户4", "用户5")))
        // the list starts below the first three
        assertTrue(top(page.findViewById(R.id.rc_rankinghead_recyclerView)) >= bottom(page.findViewById(R.id.tv_ranking_prize_text1)))
    }
}
