/*
 * Runs EditResumeActivity against a local server whose handler serves one résumé for
 * /user/resume.json. It also records the decoded body of each PUT to that path in puts and answers
 * with the same résumé. signIn seeds the app context, an access token and a user before each test.
 * open() waits until the name field is filled from the server before a test touches the form. The
 * tests edit fields and submit, then check the recorded PUTs, the toasts and whether the page
 * finishes. One test recreates the activity and counts the résumé GETs, and another opens the
 * add-photo choice.
 */
package com.cytevan.job.view.activity

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widgets.TitleEditLayout
import com.cytevan.job.R
import com.cytevan.job.view.fragment.ResumeInfoFragment
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import java.net.URLDecoder
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Editing the résumé against a local server that holds it: the form shows it under its labels, a
 * new name is sent and the page closes; a specialty over 300 characters is refused before sending;
 * the works strip ends in the button that adds a photo.
 */
@RunWith(RobolectricTestRunner::class)
class EditResumeActivityTest {

    /**
     * The résumé the server returns holds one opus image, so the works strip should show that
     * image followed by the add button.
     */
    private val resume = """{"resume_id":"rs1","full_name":"张小美","phone":"13800000000","career_length":"3年","age":25,"status":1,
        "avatar":{"m":{"url":"/a.jpg"},"l":{"url":"/a.jpg"}},"expected_job":{"name":"美甲师","salary":"5000-8000","location":{"city":"上海","district":"静安区"}},
        "opus_images":[{"image_id":"o1","m":{"url":"/o1.jpg"},"l":{"url":"/o1.jpg"}}]}"""
    /**
     * Each entry is a URL-decoded PUT body, so a field such as name=张美美 can be matched as plain
     * text.
     */
    private val puts = ConcurrentLinkedQueue<String>()

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            // The PUT branch must come first, because the plain path branch below would otherwise
            // answer PUTs too and they would never be recorded.
            request.method == "PUT" && path.endsWith("/user/resume.json") -> {
                puts.add(URLDecoder.decode(request.body.readUtf8(), "UTF-8"))
                """{"error_code":0,"data":$resume}"""
            }
            path.endsWith("/user/resume.json") -> """{"error_code":0,"data":$resume}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        UserDataUtil.getInstance().loginSaveAccessToken("token")
        UserDataUtil.getInstance().setUserData(UserModel().apply {
            setUid("7")
            setExpired_date("2099-01-01")
        })
    }

    private fun open(): EditResumeActivity {
        val activity = Robolectric.buildActivity(EditResumeActivity::class.java).setup().get()
        // Waits for both the submit button and a non-empty name, so a test starts only after the
        // server's résumé has been applied to the form.
        waitFor { activity.findViewById<View>(R.id.tv_resume_info_submit) != null && activity.findViewById<TitleEditLayout>(R.id.tdl_resume_info_name).getText().isNotEmpty() }
        return activity
    }

    @Test
    fun aRenamedResumeIsSent() {
        val activity = open()
        val name = activity.findViewById<TitleEditLayout>(R.id.tdl_resume_info_name)
        layOut(activity.window.decorView)
        // The name field's texts come out as its label, then its value.
        assertEquals(listOf("姓名", "张小美"), texts(name))

        name.setText("张美美")
        activity.findViewById<View>(R.id.tv_resume_info_submit).performClick()
        waitFor { activity.isFinishing }
        // single() fails unless exactly one PUT was recorded, so the submit must send one request;
        // the message shows what was sent.
        assertTrue(puts.toString(), puts.single().contains("name=张美美"))
        assertTrue(ShadowToast.shownToastCount().toString(), ShadowToast.showedToast("修改成功"))
    }

    @Test
    fun aRecreatedPageShowsTheFormOnce() {
        val controller = Robolectric.buildActivity(EditResumeActivity::class.java).setup()
        waitFor { controller.get().supportFragmentManager.fragments.any { it is ResumeInfoFragment } }
        // recreate() rebuilds the activity and its fragments, and the check below counts how many
        // form fragments end up added.
        controller.recreate()
        val activity = controller.get()
        // the recreated page asks for the résumé again and shows it
        waitFor { api.requests.count { it.startsWith("GET ") && it.endsWith("/user/resume.json") } == 2 && !activity.isProgressDialogShow() }
        // A restored form fragment plus a newly added one would make two, so exactly one must
        // remain.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is ResumeInfoFragment })
    }

    @Test
    fun aSpecialtyOver300CharactersIsRefused() {
        val activity = open()
        // 301 characters is one over the limit that the toast names.
        activity.findViewById<EditText>(R.id.tdl_resumeinfo_specialty).setText("美".repeat(301))
        activity.findViewById<View>(R.id.tv_resume_info_submit).performClick()
        // The condition is true at once, so no server reply is awaited; the empty queue checked
        // below shows that nothing was sent.
        waitFor { true }
        assertTrue(ShadowToast.showedToast("特长介绍请控制在300字内"))
        assertTrue(puts.isEmpty() && !activity.isFinishing)
    }

    @Test
    fun theWorksStripAddsAPhoto() {
        val activity = open()
        val strip = activity.findViewById<ImagesHorizontalScrollView>(R.id.ll_resumeinfo_opus).imageContentView
        assertEquals(2, strip.childCount) // the one work and the add button after it
        // Child 1 is the add button, which brings up the choice of photo source.
        strip.getChildAt(1).performClick()
        val choice = ShadowDialog.getLatestDialog()
        assertTrue(choice != null && choice.isShowing)
        layOut(choice.window!!.decorView)
        assertTrue(texts(choice.window!!.decorView).containsAll(listOf("拍照", "从相册选择")))
    }
}
