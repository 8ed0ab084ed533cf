/*
 * Opens JobIndexActivity with an identity stored through XRecruitmentIdentityUtil and a target tab
 * name in the intent. It runs against a MockWebServer that answers every path with empty data and
 * keeps each decoded related.json URL. Each test waits for the center fragment by tag, checks
 * which child tab is visible, and checks which fields the relation request asked for. Identity 2
 * with my_resume gives the job center, and identity 1 with my_company gives the resume center.
 * Identity 0 with an empty tab finishes the page and starts JobGuideActivity.
 */
package com.cytevan.job.view.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.job.view.fragment.JobCenterFragment
import com.cytevan.job.view.fragment.MyCompanyFragment
import com.cytevan.job.view.fragment.MyResumeFragment
import com.cytevan.job.view.fragment.ResumeCenterFragment
import com.cytevan.testing.LocalApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The recruitment home: it loads the user's recruitment relation from the API (a local server the
 * base URL setting points at), then shows the center that fits the identity, on the tab the
 * intent names.
 */
@RunWith(RobolectricTestRunner::class)
class JobIndexActivityTest {

    private val server = MockWebServer()
    /**
     * Holds the decoded related.json URLs in arrival order; the tests read the first one.
     */
    private val related = ConcurrentLinkedQueue<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Decoding leaves the fields list with literal commas and brackets, as in
                // companies[].company_id, which is how the assertions match it.
                val url = URLDecoder.decode(request.requestUrl.toString(), "UTF-8")
                if (url.contains("/user/recruitment/related.json")) related.add(url)
                // The reply is the same for every request, so only the identity set in open()
                // differs between tests.
                return MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("""{"error_code":0,"data":{}}""")
            }
        }
        LocalApi.start(server)

        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        UserDataUtil.getInstance().loginSaveAccessToken("token")
        UserDataUtil.getInstance().setUserData(UserModel().apply {
            setUid("7")
            setExpired_date("2099-01-01")
        })
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Returns quietly after 10 s without the condition, and does no final idle once the loop ends.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun open(identity: Int, tab: String): JobIndexActivity {
        // Stored before setup(), which runs the activity's creation through resume straight away.
        XRecruitmentIdentityUtil.updateRecruitIdentity(identity)
        val intent = Intent(ApplicationProvider.getApplicationContext(), JobIndexActivity::class.java)
            .putExtra("JobModule:TargetTabName", tab)
        return Robolectric.buildActivity(JobIndexActivity::class.java, intent).setup().get()
    }

    /**
     * Polls until a fragment with the tag is found and added. If 10 s pass first, it returns the
     * last lookup, which may be null or not yet added.
     */
    private fun JobIndexActivity.center(tag: String): Fragment? {
        var center: Fragment? = null
        waitFor {
            center = supportFragmentManager.findFragmentByTag(tag)
            center?.isAdded == true
        }
        return center
    }

    private fun Fragment.shownTab(): Fragment? =
        childFragmentManager.fragments.singleOrNull { it.isAdded && !it.isHidden }

    @Test
    fun aJobSeekerGetsTheJobCenterOnTheNamedTab() {
        val activity = open(2, "my_resume")
        val center = activity.center("FragmentTabJobCenter")
        assertTrue(center is JobCenterFragment)
        assertTrue(center!!.shownTab() is MyResumeFragment)
        // the relation is asked with the seeker's resume fields
        assertTrue(related.first().contains("fields=resume.resume_id,"))
        // Only the job center is added for this identity; the resume center's tag is absent.
        assertNull(activity.supportFragmentManager.findFragmentByTag("FragmentTabResumeCenter"))
    }

    @Test
    fun aRecruiterGetsTheResumeCenterWithItsOwnTabNames() {
        val activity = open(1, "my_company")
        val center = activity.center("FragmentTabResumeCenter")
        assertTrue(center is ResumeCenterFragment)
        assertTrue(center!!.shownTab() is MyCompanyFragment)
        // The recruiter's relation request asks for company fields instead of résumé fields.
        assertTrue(related.first().contains("fields=companies[].company_id,"))
    }

    @Test
    fun withoutAnIdentityOrTargetPageTheGuideOpensInstead() {
        val activity = open(0, "")
        // With identity 0 and no tab, the page finishes itself, and the intent it started names
        // the guide.
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(JobGuideActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
