package com.cytevan.community.activitys.opus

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
 * An opus tag (lorroro://shares_in_tag?tag=…): the tag's name and description over its opuses.
 */
@RunWith(RobolectricTestRunner::class)
class SharesTagActivityTest {

    private fun opus(i: Int) = """{"share_id":"s$i","content":"作品$i","praise_count":$i,
        "user":{"uid":"u$i","nickname":"作者$i","avatar":{"m":{"url":""}}},
        "cover":{"l":{"url":"/s$i.jpg","width":600,"height":800},"m":{"url":"/s$i.jpg","width":300,"height":400}}}"""

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            path.endsWith("/shares_tag.json") -> """{"error_code":0,"data":{"name":"法式","desc":"法式美甲合集",
                "cover":{"l":{"url":"/t.png","width":750,"height":300}}}}"""
            path.endsWith("/v1/shares.json") && request.requestUrl!!.queryParameter("tag") == "法式" ->
                """{"error_code":0,"data":{"list":[${opus(1)},${opus(2)}]}}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Test
    fun theTagShowsItsOpuses() {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        RouteProxy.getInstance().routeTo(from, "lorroro://shares_in_tag?tag=法式")
        val next = shadowOf(from).nextStartedActivity
        assertEquals(SharesTagActivity::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(SharesTagActivity::class.java, next).setup().get().window.decorView
        waitFor { layOut(page); texts(page).containsAll(listOf("法式美甲合集", "作者2")) }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("法式", "法式美甲合集", "作者1", "作者2")))
    }
}
