/*
 * Opens MyLoginListDetailActivity with different extras and checks its pager. myType 20 with
 * currentTab "course" gives four pages opened at index 3, a CourseCollectedFragment; myType 30
 * gives two pages opened at index 0, a MyLoginListFragment. AppContextHelper is given the test
 * application before each test, and open idles the main looper so the pager is set up before it is
 * read.
 */
package com.cytevan.core.business_center.activity.user

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.fragment.MyLoginListFragment
import com.cytevan.core.business_center.views.fragment.CourseCollectedFragment
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widgets.ViewPagerCompat
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * "Me" → my collections: four pages (topics, articles, photos, courses), opened at the page the
 * caller names; my posts: two pages.
 */
@RunWith(RobolectricTestRunner::class)
class MyLoginListDetailActivityTest {

    /**
     * A getter, so each use asks ApplicationProvider for the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AppContextHelper.init(app)
    }

    private fun open(extras: Intent.() -> Unit): MyLoginListDetailActivity {
        val intent = Intent(app, MyLoginListDetailActivity::class.java).apply(extras)
        val activity = Robolectric.buildActivity(MyLoginListDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun collectionsOpenAtTheNamedPageAndPostsHaveTwoPages() {
        val collections = open { putExtra("myType", 20).putExtra("title", "我的收藏").putExtra("currentTab", "course") }
        val pager = collections.findViewById<ViewPagerCompat>(R.id.vp_myloginlist_vpager)
        assertEquals(4, pager.adapter!!.count)
        assertEquals(3, pager.currentItem)
        // getItem returns the fragment for that position; its class shows which page sits at index
        // 3.
        assertEquals(CourseCollectedFragment::class.java, (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(3).javaClass)

        val posts = open { putExtra("myType", 30).putExtra("title", "我的帖子") }
        val postsPager = posts.findViewById<ViewPagerCompat>(R.id.vp_myloginlist_vpager)
        assertEquals(2, postsPager.adapter!!.count)
        // Without currentTab the pager starts at the first page.
        assertEquals(0, postsPager.currentItem)
        assertEquals(MyLoginListFragment::class.java, (postsPager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(0).javaClass)
    }
}
