package com.cytevan.core.business_center.activity.user

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The profile page (设置 → 个人资料): the nickname is edited in a dialog and saved with the
 * profile API (a local server the base URL setting points at); the page shows what the API
 * answers.
 */
@RunWith(RobolectricTestRunner::class)
class MyUserActivityTest {

    private val server = MockWebServer()
    private val requests = ConcurrentLinkedQueue<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                val path = request.requestUrl!!.encodedPath
                if (!path.endsWith("/user/profile.json")) {
                    return MockResponse().setHeader("Content-Type", "application/json").setBody("""{"error_code":0,"data":{}}""")
                }
                requests.add(request.method + " " + path + " " + form)
                val nickname = form.split("&").first { it.startsWith("nickname=") }.removePrefix("nickname=")
                val user = JSONObject().put("uid", "7").put("nickname", nickname).put("introduce", "做甲十年")
                return MockResponse().setHeader("Content-Type", "application/json")
                    .setBody(JSONObject().put("error_code", 0).put("data", user).toString())
            }
        }
        LocalApi.start(server)
        UserDataUtil.getInstance().loginSaveAccessToken("token")
        UserDataUtil.getInstance().setUserData(UserModel().apply {
            setUid("7")
            setNickname("小美")
            setIntroduce("做甲十年")
        })
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens 个人资料 and its nickname dialog, types the nickname and saves. */
    private fun editNickname(nickname: String): MyUserActivity {
        val page = Robolectric.buildActivity(MyUserActivity::class.java).setup().get()
        assertEquals("小美", page.findViewById<TextView>(R.id.tvNickname).text.toString())
        page.findViewById<View>(R.id.rlNickname).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        findEditText(dialog.window!!.decorView)!!.setText(nickname)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return page
    }

    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aProfileEditSendsTheNewNickname() {
        val page = editNickname("甲小白")
        val nickname = page.findViewById<TextView>(R.id.tvNickname)
        waitFor { nickname.text.toString() == "甲小白" }

        val request = requests.single()
        assertTrue(request, request.startsWith("PUT /v1/user/profile.json "))
        assertTrue(request, request.contains("nickname=甲小白"))
        assertEquals("甲小白", nickname.text.toString())
        assertEquals("甲小白", UserDataUtil.getInstance().userData.nickname)
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyNicknameIsRefusedWithoutARequest() {
        val page = editNickname("  ")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(requests.isEmpty())
        assertEquals("小美", page.findViewById<TextView>(R.id.tvNickname).text.toString())
    }
}
