package com.cytevan.community.activitys

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The newest topics (lorroro://topics/newest) against a local server: each row ends in its
 * comment, collect and like buttons, each holding its icon and count; a signed-in reader's tap on
 * a row's like praises the topic and counts it at once; a first tap on create shows the hint popup.
 */
@RunWith(RobolectricTestRunner::class)
class TopicNewestActivityTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            path.endsWith("/v1/topics/newest.json") -> """{"error_code":0,"data":{"list":[{"topic_id":"t1","summary":"春季新款分享",
                "create_time":1700000000,"comment_count":3,"praise_count":5,"praised":false,"covers":[],
                "author":{"uid":"a1","nickname":"小美"},"group":{"group_id":"g1","name":"美甲交流"}}]}}"""
            path.endsWith("/v1/topics/t1/praise.json") -> """{"error_code":0,"data":{}}"""
            path.endsWith("/diamond_coin_count.json") -> """{"error_code":0,"data":0}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @After
    fun signOut() {
        UserDataUtil.getInstance().loginOut()
    }

    @Test
    fun aSignedInReaderPraisesATopicFromTheList() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        val page = Robolectric.buildActivity(TopicNewestActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        // the list refreshes itself by a pull 50 ms after it shows
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); layOut(page.window.decorView); list.childCount > 0 }
        val row = list.getChildAt(0)
        val like = row.findViewById<View>(R.id.vGroupLikeContainer)
        // the tap target holds the like icon and count
        assertTrue(like.height > 0)
        assertEquals(like, row.findViewById<View>(R.id.ivLike).parent)
        assertEquals("5", row.findViewById<TextView>(R.id.tvLikeInfo).text.toString())

        like.performClick()
        waitFor { api.requests.contains("POST /v1/topics/t1/praise.json") }
        assertTrue(api.requests.toString(), api.requests.contains("POST /v1/topics/t1/praise.json"))
        layOut(page.window.decorView)
        val praised = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("6", praised.findViewById<TextView>(R.id.tvLikeInfo).text.toString())
        assertTrue(praised.findViewById<ImageView>(R.id.ivLike).isSelected)
    }

    @Test
    fun aFirstTapOnCreateShowsTheHintPopup() {
        val page = Robolectric.buildActivity(TopicNewestActivity::class.java).setup().get()
        page.findViewById<ImageView>(R.id.ivCreate).performClick()
        assertTrue(shadowOf(page.application).latestPopupWindow?.isShowing == true)
    }
}
