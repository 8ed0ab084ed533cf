/*
 * Signs in a test user, then drives two job-module screens under Robolectric against a
 * LocalApiServer. Any path containing "resumes" gets two résumés and the related-companies path
 * gets none; every other request gets an error body. The first test opens JobIndexActivity on its
 * résumé tab with the recruiter identity. It looks through the adapters in the view tree for the
 * ResumeListAdapter and checks its rows for the no-job card. The second test opens
 * CreateJobActivity and checks that its JobInfoFormFragment is resumed, attached and laid out with
 * a height.
 */
package com.cytevan.job

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil
import com.cytevan.job.R
import com.cytevan.job.model.RecruitmentListItemBean
import com.cytevan.job.view.adapter.ResumeListAdapter
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.job.view.activity.CreateJobActivity

import com.cytevan.job.view.activity.JobIndexActivity
import com.cytevan.job.view.fragment.JobInfoFormFragment
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A recruiter with no job yet against a local server with two résumés: the résumé list shows both
 * and, among them, the card that asks to post a job; posting a job opens its form in the page.
 */
@RunWith(RobolectricTestRunner::class)
class RecruiterScreensTest {

    /**
     * Builds one résumé whose uid is "u" plus its id; the avatar url is a relative path.
     */
    private fun resume(id: String, name: String) = """{"resume_id":"$id","full_name":"$name","career_length":"3年",
        "user":{"uid":"u$id","nickname":"$name","avatar":{"m":{"url":"/avatars/$id.jpg"}}}}"""

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            // A substring match, so any résumé endpoint under any prefix gets both résumés.
            path.contains("resumes") -> """{"error_code":0,"data":[${resume("1", "王小美")},${resume("2", "李小丽")}]}"""
            // No related companies, matching a recruiter who has no job yet.
            path.endsWith("/user/recruitment/related.json") -> """{"error_code":0,"data":{"companies":[]}}"""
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

    @Test
    fun theResumeListOfARecruiterWithoutJobsShowsTheResumesAndThePostAJobCard() {
        // The identity is set before the activity is built, because the activity reads it while
        // starting.
        XRecruitmentIdentityUtil.updateRecruitIdentity(1)
        val intent = Intent(ApplicationProvider.getApplicationContext(), JobIndexActivity::class.java)
            .putExtra("JobModule:TargetTabName", "resume_list")
        val activity = Robolectric.buildActivity(JobIndexActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // startsWith allows a row to show more than the bare name. The layout runs on every poll
        // because rows appear only after a layout pass.
        waitFor { layOut(root); texts(root).any { it.startsWith("李小丽") } }
        val shown = texts(root)
        // On failure, the message shows every request the server saw and every text shown.
        assertTrue(api.requests.toString() + "\n" + shown, listOf("王小美", "李小丽").all { name -> shown.any { it.startsWith(name) } })
        // the card that asks a recruiter without jobs to post one (row type 6) sits among them, with its tip
        val adapter = adapters(root).filterIsInstance<ResumeListAdapter>().single()
        assertTrue((0 until adapter.count).any { adapter.getItem(it).dataType == RecruitmentListItemBean.RESUME_SMS_CARD_TYPE_NO_JOB })
        // The create_job string must also appear among the shown texts.
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.create_job)))
    }

    /**
     * A RecyclerView is tested before ViewGroup, and its children are not searched, so lists
     * nested inside another list's rows are not collected.
     */
    private fun adapters(view: View): List<RecyclerView.Adapter<*>> = when (view) {
        is RecyclerView -> listOfNotNull(view.adapter)
        is ViewGroup -> (0 until view.childCount).flatMap { adapters(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun postingAJobOpensTheJobForm() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CreateJobActivity::class.java).putExtra(CreateJobActivity.KEY_COMPANY_ID, "c1")
        val activity = Robolectric.buildActivity(CreateJobActivity::class.java, intent).setup().get()
        // Waits until the form fragment has reached the resumed state.
        waitFor { activity.supportFragmentManager.fragments.any { it is JobInfoFormFragment && it.isResumed } }
        val form = activity.supportFragmentManager.fragments.single { it is JobInfoFormFragment }
        // The form's view must be attached under a parent View.
        assertTrue(form.requireView().parent is View)
        layOut(activity.window.decorView)
        // After layout, a zero height would mean the form takes no space in the page.
        assertTrue(form.requireView().height > 0)
    }
}
