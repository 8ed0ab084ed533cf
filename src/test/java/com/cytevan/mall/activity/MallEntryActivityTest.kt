package com.cytevan.mall.activity

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.mall.R
import com.cytevan.mall.fragment.MallNavigationFragment
import com.cytevan.mall.view.fragment.MallCartFragment
import com.cytevan.mall.view.fragment.MineFragment
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.texts
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The mall entry screen (lorroro://cart with show_navigation_bar=1): it opens on the cart (cursor 3)
 * with the mall's bottom bar, and its 我的商城 tab shows the order entries, which open the order lists.
 */
@RunWith(RobolectricTestRunner::class)
class MallEntryActivityTest {

    @get:Rule
    val api = LocalApiServer { _, _ -> null }

    /** A finger's tap at the middle of [v], through the window. */
    private fun tap(v: View) {
        // Window coordinates of the view's top-left corner. Adding half the size gives the centre:
        // a 200×100 view at (40, 300) is tapped at (140, 350).
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events go to the root, so normal touch dispatch finds the target by position as
            // a finger would. Down and up share the same point and zero event times.
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
        }
        // Lets posted work such as click callbacks and fragment switches run, including posts
        // delayed up to 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun opensOnTheCartAndMyTabShowsTheOrderEntries() {
        // Saves a user with a uid and token before anything routes, so the screens below run as a
        // signed-in user.
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "u1"; access_token = "token-1" })
        // The AppCompat theme is set before setup because AppCompat views need it; this activity
        // only serves as the context the route starts from.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        RouteProxy.getInstance().routeTo(from, "lorroro://cart?show_navigation_bar=1")
        // Routing starts an activity rather than showing it, so the started intent is read from
        // the host's shadow.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(MallEntryActivity::class.java.name, next.component!!.className)
        assertEquals(3, next.getIntExtra("cursor", 0))

        // Built from the routed intent itself, so it opens with the cursor extra checked above.
        val activity = Robolectric.buildActivity(MallEntryActivity::class.java, next).setup().get()
        // Runs pending fragment transactions so the navigation fragment and its children exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val navigation = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as MallNavigationFragment
        val bar = navigation.requireView().findViewById<ViewGroup>(R.id.bottom_navigation_group)
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it).findViewById<TextView>(R.id.tv_nav_title).text.toString() }
        // Only the last two titles are checked, so tabs ahead of them may vary.
        assertEquals(listOf("购物车", "我的商城"), tabs.takeLast(2))
        assertTrue(bar.getChildAt(3).isSelected)
        // single throws if no child fragment is visible or more than one is, so this also proves
        // the other tabs are hidden.
        assertTrue(navigation.childFragmentManager.fragments.single { it.isVisible } is MallCartFragment)

        // With the cart at index 3 and 我的商城 after it, index 4 is that tab.
        tap(bar.getChildAt(4))
        val page = (navigation.childFragmentManager.fragments.single { it.isVisible } as MineFragment).requireView()
        // the order entries sit below the membership card: the page scrolls to them
        val unpaid = page.findViewById<View>(R.id.llUnpaidOrder)
        // Scrolls to the top of the unpaid entry's parent, bringing the whole row of entries into
        // view before the texts are read and the tap is made.
        page.findViewById<View>(R.id.svUserMain).scrollTo(0, (unpaid.parent as View).top)
        // The page's texts form the failure message, so a miss shows what the page held.
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("待付款", "待收货", "待评价", "全部订单")))

        tap(unpaid)
        // The tap starts the order list from the entry activity, not from the host, so the entry
        // activity's shadow is read.
        val orders = shadowOf(activity).nextStartedActivity
        assertEquals(OrderListActivity::class.java.name, orders.component!!.className)
        // The extra reads 0 when absent, so a missing order type fails here.
        assertEquals(145, orders.getIntExtra("orderType", 0))
    }
}
