package com.cytevan.community.activitys

import android.view.View
import com.cytevan.community.R
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The opus feed (美图, opened from the home page): the tabs and the shape / colour filters over
 * the first tab's recommended opuses.
 */
@RunWith(RobolectricTestRunner::class)
class FeedActivityTest {

    private fun opus(i: Int) = """{"opus":{"share_id":"s$i","content":"作品$i","praise_count":$i,
        "user":{"uid":"u$i","nickname":"作者$i","avatar":{"m":{"url":""}}},
        "cover":{"l":{"url":"/s$i.jpg","width":600,"height":800},"m":{"url":"/s$i.jpg","width":300,"height":400}}}}"""

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            path.endsWith("/home_opuses.json") -> """{"error_code":0,"data":[${opus(1)},${opus(2)}]}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    private fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
    private fun bottom(v: View) = top(v) + v.height

    @Test
    fun theFeedShowsTheRecommendedOpusesUnderItsTabs() {
        val page = Robolectric.buildActivity(FeedActivity::class.java).setup().get().window.decorView
        waitFor { layOut(page); texts(page).contains("作者2") }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("小编推荐", "最热", "美甲美足", "颜色", "作者1", "作者2")))
        // the tab pages start below the tabs and the filters
        assertTrue(top(page.findViewById(R.id.vp_data)) >= bottom(page.findViewById(R.id.ll_select_main)))
    }
}
