package com.cytevan.job

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.activity.AndRouterActivity
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.job.view.activity.CreateResumeStep1Activity
import com.cytevan.job.view.activity.JobIndexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The job module's routes, as RouteProxy hands a url to the interceptor it loads by name: the
 * page opened follows the signed-in user's recruitment identity (1 recruiter, 2 job seeker).
 */
@RunWith(RobolectricTestRunner::class)
class JobModuleInterceptorTest {

    private lateinit var from: Activity
    private val interceptor = Class.forName("com.cytevan.job.JobModuleInterceptor")
        .getConstructor().newInstance() as JobModuleInterceptor

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        UserDataUtil.getInstance().loginSaveAccessToken("token")
        UserDataUtil.getInstance().setUserData(UserModel().apply {
            setUid("7")
            setExpired_date("2099-01-01")
        })
        from = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun route(url: String, identity: Int): Intent? {
        XRecruitmentIdentityUtil.updateRecruitIdentity(identity)
        assertTrue(interceptor.intercept(null, from, url, url, AndRouterActivity::class.java))
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun createResumeOpensThePageThatFitsTheIdentity() {
        // a job seeker goes to the resume tab of the recruitment home, reusing an open one
        val seeker = route("lorroro://create_resume", 2)!!
        assertEquals(JobIndexActivity::class.java.name, seeker.component!!.className)
        assertEquals("my_resume", seeker.getStringExtra("JobModule:TargetTabName"))
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, seeker.flags)

        // no identity yet: resume creation starts
        assertEquals(CreateResumeStep1Activity::class.java.name, route("lorroro://create_resume", 0)!!.component!!.className)

        // a recruiter has no resume to create: nothing opens
        assertNull(route("lorroro://create_resume", 1))
        assertEquals(1, XRecruitmentIdentityUtil.getRecruitmentIdentity())
    }

    @Test
    fun messagesOpenTheMessageTabForBothIdentitiesAndTheEntryPageWithoutOne() {
        for (identity in listOf(1, 2)) {
            val intent = route("lorroro://job_messages", identity)!!
            assertEquals(JobIndexActivity::class.java.name, intent.component!!.className)
            assertEquals("message", intent.getStringExtra("JobModule:TargetTabName"))
        }
        // without an identity the default entry page is the job center, with its identity guide
        val entry = route("lorroro://job_messages", 0)!!
        assertEquals(JobIndexActivity::class.java.name, entry.component!!.className)
        assertTrue(entry.getBooleanExtra("need_no_identity_guide", false))
    }
}
