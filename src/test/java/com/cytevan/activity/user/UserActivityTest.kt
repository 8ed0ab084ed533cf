/*
 * Opens the user page for uid u7 against a MockWebServer that serves a canned user for the u7 path
 * and empty data for every other path. It checks the header, the fans tap, the timeline's
 * auto-play area and a short video's comment button. openTimeline builds the page and returns the
 * single UserTimeLineFragment in it, and two tests reach private fields by reflection. setUp hands
 * the server to LocalApi before any page is built, and tearDown shuts the server down.
 */
package com.cytevan.activity.user

import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.activity.R
import com.cytevan.community.model.bean.SimpleShortVideoTopicBean
import com.cytevan.core.business_center.activity.user.OtherFollowerActivity
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.fragments.UserTimeLineFragment
import com.cytevan.testing.LocalApi
import com.cytevan.testing.LocalApiServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The user page that lorroro://user_details opens: the user comes from the API (a local server
 * the base URL setting points at), and the timeline below lists the user's posts.
 */
@RunWith(RobolectricTestRunner::class)
class UserActivityTest {

    private val server = MockWebServer()
    /**
     * The canned user. Its fields feed the header checks, and follower_count 12 is the text the
     * first test waits for.
     */
    private val user = """{"uid":"u7","nickname":"小红","introduce":"爱画画","avatar":{"m":{"url":"http://img.example/u7.webp"}},""" +
            """"verified_type":"talent","verified_desc":"美甲达人","wechat_id":"hong7",""" +
            """"follower_count":12,"friend_count":3,"praised_count":40,"is_friend":false}"""

    @Before
    fun setUp() {
        // Every path other than the user's gets data [], so the timeline and other lists load
        // nothing from the server.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = if (request.requestUrl!!.encodedPath.endsWith("/users/u7.json")) """{"error_code":0,"data":$user}"""
                else """{"error_code":0,"data":[]}"""
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        LocalApi.start(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun thePageShowsTheUserAndItsFansOpenTheFollowerList() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserActivity::class.java).putExtra("uid", "u7")
        val page = Robolectric.buildActivity(UserActivity::class.java, intent).setup().get()
        val fans = page.findViewById<TextView>(R.id.tvFollowCount)
        val end = System.currentTimeMillis() + 10_000
        // Polls until the fans count reads 12 from follower_count. On timeout the loop just ends,
        // and the checks below fail.
        while (fans.text.toString() != "12" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The nickname becomes the activity's title.
        assertEquals("小红", page.title.toString())
        assertEquals("爱画画", page.findViewById<TextView>(R.id.tvIntroduce).text.toString())
        assertEquals("12", fans.text.toString())
        // friend_count 3 shows as the friend count.
        assertEquals("3", page.findViewById<TextView>(R.id.tvFriendCount).text.toString())
        assertEquals("美甲达人", page.findViewById<TextView>(R.id.tvVerifiedText).text.toString())
        // a user who gives a WeChat id can be added by it; no goods window, no button for one
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tvFollowByWechat).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tvGoodsWindow).visibility)

        // The fans count is clickable and must start the follower list with the same uid.
        fans.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(OtherFollowerActivity::class.java.name, started.component!!.className)
        assertEquals("u7", started.getStringExtra("uid"))
    }

    /**
     * One idle pass lets the fragment transactions commit. single fails unless exactly one
     * timeline fragment is attached.
     */
    private fun openTimeline(): Pair<UserActivity, UserTimeLineFragment> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserActivity::class.java).putExtra("uid", "u7")
        val page = Robolectric.buildActivity(UserActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page to page.supportFragmentManager.fragments.filterIsInstance<UserTimeLineFragment>().single()
    }

    @Test
    fun theTimelineAutoPlaysInTheMiddleThirdOfTheWindow() {
        val (page, timeline) = openTimeline()
        // autoPlayHelper and its autoPlayRect are private, so both are read by reflection.
        val helper = UserTimeLineFragment::class.java.getDeclaredField("autoPlayHelper").apply { isAccessible = true }.get(timeline)
        val area = helper.javaClass.getDeclaredField("autoPlayRect").apply { isAccessible = true }.get(helper) as Rect

        val decor = page.window.decorView
        val at = IntArray(2).also { decor.getLocationOnScreen(it) }
        // The area spans the window's full width and its middle third, measured from the decor
        // view's on-screen origin. For example, a decor at (0, 0) sized 480×800 gives Rect(0, 266,
        // 480, 533) with integer division.
        assertEquals(Rect(at[0], at[1] + decor.height / 3, at[0] + decor.width, at[1] + decor.height * 2 / 3), area)
    }

    @Test
    fun theCommentButtonOfAShortVideoOpensItsRouteOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A signed-in user with uid 7 is set up before the page opens.
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        UserDataUtil.getInstance().loginSaveAccessToken("token")
        UserDataUtil.getInstance().setUserData(UserModel().apply { setUid("7") })
        val (page, timeline) = openTimeline()
        // Drains any starts the page made while opening, so the checks below see only the starts
        // caused by the comment tap.
        while (shadowOf(page).nextStartedActivity != null) { }
        // A short-video item whose appRoute opens another user's page. Its uid 42 is what the
        // started intent must carry.
        val video = SimpleShortVideoTopicBean(dataId = "t1", avatarUrl = "", avatarHangingUrl = "", verifiedType = "",
            userId = "u7", name = "小红", postTime = "", stickTop = false, tailTab = "", commentAmount = 2, likeAmount = 0,
            collectCount = 0, praised = false, collected = false, topicId = "t1", appRoute = "lorroro://user_details?uid=42",
            shortVideoCoverUrl = "", shortVideoUrl = "", shortVideoWidth = 720, shortVideoHeight = 1280)
        // Feeds the item straight into the fragment as loaded data, without asking the server.
        timeline.onLoadingTimelineDataSuccess(listOf(video))
        val list = timeline.requireView().findViewById<RecyclerView>(R.id.rvList)
        // the list takes the new items after a diff off the main thread
        LocalApiServer.waitFor { list.adapter!!.getItemViewType(0) == video.viewType }
        // measure(0, 0) passes UNSPECIFIED specs; the layout pass then creates and binds the first
        // row's holder.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 3000)

        // the comment button's tap, as the card's holder hands it on
        val card = list.getChildViewHolder(list.getChildAt(0)) as BaseViewHolder<*>
        // The handler gets a new view that carries only the comment container's id, so the id is
        // all this tap supplies.
        card.defaultChildClick.onClick(LinearLayout(page).apply { id = R.id.vGroupCommentContainer })
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one start: the first carries uid 42 from the route, and no second start follows.
        assertEquals("42", shadowOf(page).nextStartedActivity.getStringExtra("uid"))
        assertNull(shadowOf(page).nextStartedActivity)
    }
}
