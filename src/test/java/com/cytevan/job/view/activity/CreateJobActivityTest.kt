/*
 * Signs in a test user and drives CreateJobActivity for shop c1 against a LocalApiServer. The
 * server records and answers only a POST to that shop's jobs.json; every other request gets an
 * error body. The first test accepts the chooser popup of three rows and enters a salary of 5000
 * to 8000. It reads each row's label and pick, submits, and checks the decoded POST body and the
 * success toast. The second test enters a maximum too large for a number and expects a tip, with
 * the popup still showing.
 */
package com.cytevan.job.view.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.job.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A recruiter posts a job for their shop against a local server: each row of the form opens its
 * chooser and shows the pick beside its label; submitting sends the job to the shop's jobs.
 */
@RunWith(RobolectricTestRunner::class)
class CreateJobActivityTest {

    /**
     * Holds the decoded form bodies the server received; the dispatch thread writes them and the
     * test thread reads them.
     */
    private val posts = ConcurrentLinkedQueue<String>()

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            // Only a POST to c1's jobs is accepted, so a job sent to another shop or with another
            // method fails the test.
            request.method == "POST" && path.endsWith("/companies/c1/jobs.json") -> {
                // Decoding the form-encoded body lets the test search it for plain text such as
                // the chosen name.
                posts.add(URLDecoder.decode(request.body.readUtf8(), "UTF-8"))
                """{"error_code":0,"data":{"job_id":"j9","name":"店长"}}"""
            }
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    /**
     * Sets up a stored token and a user model with uid 7 and a far expiry date before each test.
     */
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

    @Test
    fun aRecruiterPostsAJobFromItsForm() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, CreateJobActivity::class.java).putExtra(CreateJobActivity.KEY_COMPANY_ID, "c1")
        val activity = Robolectric.buildActivity(CreateJobActivity::class.java, intent).setup().get()
        // Waits until the form's rows are in the activity's view tree.
        waitFor { activity.findViewById<View>(R.id.rl_create_job_activity_main_name) != null }

        // Each of these rows opens a chooser popup, and pressing its submit button keeps the
        // chooser's current pick.
        for (row in listOf(R.id.rl_create_job_activity_main_name, R.id.rl_create_job_activity_main_experience, R.id.rl_create_job_activity_main_property)) {
            activity.findViewById<View>(row).performClick()
            // latestPopupWindow comes from the application shadow, so it is the popup opened by
            // this click.
            shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.submit).performClick()
            waitFor { true } // the rows take one click at a time
        }
        // The salary row opens a popup with two number fields instead of a chooser.
        activity.findViewById<View>(R.id.rl_create_job_activity_main_salary).performClick()
        val salary = shadowOf(app).latestPopupWindow!!.contentView
        salary.findViewById<EditText>(R.id.edt_salary_range_min).setText("5000")
        salary.findViewById<EditText>(R.id.edt_salary_range_max).setText("8000")
        salary.findViewById<View>(R.id.tv_salary_submit).performClick()
        waitFor { true }

        layOut(activity.window.decorView)
        // The salary row shows exactly two texts: its label, and the range with 元 appended.
        assertEquals(listOf("薪资范围", "5000-8000元"), texts(activity.findViewById(R.id.rl_create_job_activity_main_salary)))
        val name = texts(activity.findViewById(R.id.rl_create_job_activity_main_name))
        // The name row must show its label and a non-empty pick. That pick is then looked for in
        // the POST body.
        assertTrue(name.toString(), name.size == 2 && name[0] == "职位名称" && name[1].isNotEmpty())

        activity.findViewById<View>(R.id.tv_submit).performClick()
        // The activity is expected to finish after a successful post.
        waitFor { activity.isFinishing }
        // single fails if the job was posted zero times or more than once.
        val sent = posts.single()
        // The decoded body must carry the picked name and the range joined by a hyphen.
        assertTrue(sent, sent.contains("name=" + name[1]) && sent.contains("salary_range=5000-8000"))
        assertTrue(ShadowToast.showedToast("发布成功"))
    }

    @Test
    fun aSalaryTooLongForANumberIsRefusedWithATip() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, CreateJobActivity::class.java).putExtra(CreateJobActivity.KEY_COMPANY_ID, "c1")
        val activity = Robolectric.buildActivity(CreateJobActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<View>(R.id.rl_create_job_activity_main_salary) != null }

        activity.findViewById<View>(R.id.rl_create_job_activity_main_salary).performClick()
        val popup = shadowOf(app).latestPopupWindow!!
        popup.contentView.findViewById<EditText>(R.id.edt_salary_range_min).setText("5000")
        // 80000000000 is larger than Int.MAX_VALUE, 2147483647.
        popup.contentView.findViewById<EditText>(R.id.edt_salary_range_max).setText("80000000000")
        popup.contentView.findViewById<View>(R.id.tv_salary_submit).performClick()

        // The tip is shown and the popup stays open, so the salary was not taken.
        assertTrue(ShadowToast.showedToast("请输入正确的薪酬范围"))
        assertTrue(popup.isShowing)
    }
}
