/*
 * Opens an article tag through RouteProxy with a lorroro URI, from a plain AppCompatActivity, and
 * checks that the started intent targets ArticleTagActivity. It then launches that intent. The
 * LocalApiServer rule serves the tag's name, description and cover, and two articles, but only for
 * tag=护理. Every other path gets error 20101. The test polls with the rule's layOut and texts
 * helpers until the description and the second article appear, then checks that the list sits
 * below the tag's description.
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
 * An article tag (lorroro://articles_in_tag?tag=…): the tag's name and description over its articles.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleTagActivityTest {

    /**
     * Builds article i with its id, title, summary and author all numbered by i.
     */
    private fun article(i: Int) = """{"article_id":"a$i","title":"文章$i","summary":"摘要$i",
        "author":{"uid":"u$i","nickname":"作者$i"},"tags":[{"name":"护理"}],
        "front_cover":{"l":{"url":"/a$i.jpg","width":600,"height":400},"m":{"url":"/a$i.jpg","width":300,"height":200}}}"""

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            path.endsWith("/article_tag.json") -> """{"error_code":0,"data":{"name":"护理","desc":"指甲护理知识",
                "cover":{"l":{"url":"/t.png","width":750,"height":300}}}}"""
            // queryParameter returns the decoded value, so the percent-encoded tag in the URL is
            // compared as plain text.
            path.endsWith("/articles.json") && request.requestUrl!!.queryParameter("tag") == "护理" ->
                """{"error_code":0,"data":{"list":[${article(1)},${article(2)}]}}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    /**
     * getLocationInWindow fills [x, y]; index 1 is the view's top edge in window coordinates.
     */
    private fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
    private fun bottom(v: View) = top(v) + v.height

    @Test
    fun theTagShowsItsArticles() {
        // The theme is set on the activity before setup, so it is in place when onCreate inflates
        // the AppCompat views.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        RouteProxy.getInstance().routeTo(from, "lorroro://articles_in_tag?tag=护理")
        // routeTo's startActivity is only recorded under Robolectric, and the test takes the
        // intent from that record.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(ArticleTagActivity::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(ArticleTagActivity::class.java, next).setup().get().window.decorView
        // Layout runs on each poll because RecyclerView creates its rows during layout, so the
        // article titles exist only after it.
        waitFor { layOut(page); texts(page).containsAll(listOf("指甲护理知识", "文章2")) }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("护理", "指甲护理知识", "文章1", "文章2")))
        // the articles start below the tag's head
        assertTrue(top(page.findViewById(R.id.rc_article_tag_recyclerView)) >= bottom(page.findViewById(R.id.tv_article_tag_desc)))
    }
}
