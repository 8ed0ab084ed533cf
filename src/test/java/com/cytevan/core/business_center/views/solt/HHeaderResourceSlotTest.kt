/*
 * Renders one slot model at a time through ResourceSlotAdapter in a real RecyclerView, then checks
 * what the resulting holder binds. firstSlotView hosts the list in an activity and submits the
 * model. It then pumps the main looper until the submit lands, and measures and lays out the list
 * so that position 0 has a holder. The header test first registers a route table with Router, so a
 * click on the "more" link resolves to an activity that the shadow can record. The mall-block test
 * follows the check as it moves between tags, and the banner test only checks which view class was
 * built.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cytevan.router.Router
import com.cytevan.router.router.IActivityRouteTableInitializer
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.model.pojo.slot.HBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.HHeaderViewModel
import com.cytevan.core.business_center.model.pojo.slot.HMallBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTMallBlockTagViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.widgets.banner.MJBBannerView
import android.widget.CheckedTextView
import com.cytevan.core.business_center.views.solt.adapter.ResourceSlotAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A header slot in the pages' resource-slot list: the adapter builds its holder from the slot
 * factory, binds the model's title and "more" link, and the link opens its route.
 */
@RunWith(RobolectricTestRunner::class)
class HHeaderResourceSlotTest {

    @Test
    fun headerSlotBindsItsModelAndOpensTheMoreRoute() {
        // the route LoginActivity's @MJBRoute names, as the business-center route table lists it
        Router.initActivityRouter(ApplicationProvider.getApplicationContext<Context>(), object : IActivityRouteTableInitializer {
            // The key equals the moreRoute of the model below, which lets the click resolve to
            // LoginActivity.
            override fun initRouterTable(routeTable: MutableMap<String, Class<out Activity>>) {
                routeTable["lorroro://login_activity"] = LoginActivity::class.java
            }

            // No extra routes are needed here.
            override fun initExtraRouteList(extra: MutableList<String>) {}
        }, "lorroro")
        // The set-up activity hosts the list, and its shadow records the intent that the click
        // starts.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // showIcon false and showMore true are the two flags checked below: the icon is GONE, and
        // the more link is VISIBLE and shows moreText.
        val item = firstSlotView(activity, HHeaderViewModel(id = "h1", title = "热门课程", moreRoute = "lorroro://login_activity",
            icon = "https://img.example/icon.png", showIcon = false, showMore = true, moreText = "查看更多"))
        assertEquals("热门课程", item.findViewById<TextView>(R.id.tvTitle).text.toString())
        val more = item.findViewById<TextView>(R.id.tvMore)
        assertEquals(View.VISIBLE, more.visibility)
        assertEquals("查看更多", more.text.toString())
        assertEquals(View.GONE, item.findViewById<View>(R.id.ivIcon).visibility)

        // performClick calls the link's listener directly, so nextStartedActivity already holds
        // the intent on the next line.
        more.performClick()
        // component!! fails the test unless the intent names a class.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun mallBlockSlotShowsItsTagsAndTheTappedOneTakesTheCheck() {
        // There are two tags, and the first is checked; the layout has a third tag view, which
        // stays hidden because no tag fills it.
        val item = firstSlotView(Robolectric.buildActivity(Activity::class.java).setup().get(), HMallBlockViewModel(tags = listOf(
            HTMallBlockTagViewModel(id = "t1", tag = "新品", title = "春季新品", isChecked = true),
            HTMallBlockTagViewModel(id = "t2", tag = "热卖", title = "本周热卖"))))
        val first = item.findViewById<CheckedTextView>(R.id.tvTag1)
        val second = item.findViewById<CheckedTextView>(R.id.tvTag2)
        // Tag views show the short tag text, while tvTitle shows the title of the checked tag,
        // which is "春季新品" before any click.
        assertEquals("热卖", second.text.toString())
        assertEquals(View.GONE, item.findViewById<View>(R.id.tvTag3).visibility)
        assertEquals("春季新品", item.findViewById<TextView>(R.id.tvTitle).text.toString())

        // Tapping the second tag moves the check to it, clears the first, and switches the title
        // to "本周热卖".
        second.performClick()
        assertTrue(second.isChecked)
        assertFalse(first.isChecked)
        assertEquals("本周热卖", item.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun mallTopBannerSlotShowsItsBanner() {
        // The slot and view type of ResourceSlotType.MallPageTopBanner select the banner holder;
        // ratio and the business type are set, but only the view's class is checked.
        val item = firstSlotView(Robolectric.buildActivity(Activity::class.java).setup().get(), HBannerViewModel(id = "b1", ratio = 2f,
            bannerSlotType = ResourceSlotType.MallPageTopBanner.slotType, bannerViewType = ResourceSlotType.MallPageTopBanner.viewType,
            bannerBusinessType = "mjb_home_mall_top_carousel"))
        assertTrue(item.findViewById<View>(R.id.bvBanner) is MJBBannerView)
    }

    /** The pages' slot list with one model, laid out; the view of its slot. */
    private fun firstSlotView(activity: Activity, model: ResourceSlotViewModel): View {
        // Without a layout manager, the RecyclerView lays out no children, and the holder lookup
        // at the end would find nothing.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val adapter = ResourceSlotAdapter(activity)
        list.adapter = adapter
        // itemCount does not change as soon as submitSource returns, so the loop below waits for
        // it.
        adapter.submitSource(listOf(model))

        // The wait is bounded by 10 s of wall time and polls every 10 ms; each pass idles the main
        // looper so that posted work runs. If the count stays 0, the !! at the end fails.
        val end = System.currentTimeMillis() + 10_000
        while (adapter.itemCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // An exact 480×800 measure and layout make the list create and bind its visible holders;
        // before layout it has none.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }
}
