package com.cytevan.community.activitys

import android.widget.EditText
import com.cytevan.community.R
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.testing.LocalApiServer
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
import org.robolectric.shadows.ShadowToast

/**
 * 发帖 (lorroro://create_topic) against a local server: a signed-in user writes a text topic in
 * the default group, posts it, and the posted topic opens.
 */
@RunWith(RobolectricTestRunner::class)
class CreateTopicActivityTest {

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            path.endsWith("/v1/groups/12/topics.json") && request.body.clone().readUtf8().contains("content=") ->
                """{"error_code":0,"data":{"topic_id":"t5","app_route":"lorroro://topic/t5"}}"""
            path.endsWith("/diamond_coin_count.json") -> """{"error_code":0,"data":0}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @After
    fun signOut() {
        UserDataUtil.getInstance().loginOut()
    }

    @Test
    fun aSignedInUserPostsATextTopicAndSeesIt() {
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "me"; access_token = "tok" })
        val page = Robolectric.buildActivity(CreateTopicActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.etContent).setText("新做的法式")
        page.findViewById<android.view.View>(R.id.tvPost).performClick()
        waitFor { page.isFinishing }

        assertTrue(api.requests.toString(), api.requests.contains("POST /v1/groups/12/topics.json"))
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        assertEquals(TopicActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
