/*
 * Opens JobIndexActivity on the my_resume tab with identity 2 stored and identity change allowed.
 * It runs against a local server whose related.json reply holds the seeker's résumé and which
 * records each decoded PUT to /user/resume.json. openMyResume waits until the seeker's full name
 * shows in the laid-out window, so the reply has been applied before a test acts. One test clicks
 * the résumé switch and expects a single PUT with display=0. The other checks the identity card's
 * text and that clicking the card starts SwitchIdentityActivity.
 */
package com.cytevan.job.view.fragment

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.XRecruitmentIdentityUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widgets.SwitchButton
import com.cytevan.job.R
import com.cytevan.job.view.activity.JobIndexActivity
import com.cytevan.job.view.activity.SwitchIdentityActivity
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

/**
 * A job seeker's 我的 tab of the recruitment home, against a local server that holds the seeker's
 * résumé: the page greets the seeker, its switch hides the résumé (display=0), its identity card
 * opens the identity switch.
 */
@RunWith(RobolectricTestRunner::class)
class MyResumeFragmentTest {

    /**
     * The résumé in the related reply, which the PUT answer also returns unchanged, so the page's
     * data stays the same after the switch.
     */
    private val resume = """{"resume_id":"rs1","full_name":"张小美","career_length":"3年","completed":true,
        "avatar":{"m":{"url":"/a.jpg"}},"expected_job":{"name":"美甲师","location":{"city":"上海","district":"静安区"}}}"""
    /**
     * Holds decoded PUT bodies, so display=0 can be matched as plain text.
     */
    private val puts = ConcurrentLinkedQueue<String>()

    @get:Rule
    val api = LocalApiServer { path, request ->
        when {
            path.endsWith("/user/recruitment/related.json") ->
                """{"error_code":0,"data":{"identity":2,"is_active":true,"can_change_identity":true,"resume":$resume}}"""
            // Any method other than PUT on /user/resume.json falls through to the error body.
            request.method == "PUT" && path.endsWith("/user/resume.json") -> {
                puts.add(URLDecoder.decode(request.body.readUtf8(), "UTF-8"))
                """{"error_code":0,"data":$resume}"""
            }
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
        // Both values are stored before any page opens, in line with identity 2 and
        // can_change_identity in the related reply.
        XRecruitmentIdentityUtil.updateRecruitIdentity(2)
        XRecruitmentIdentityUtil.updateChangeIdentityAllow(true)
    }

    private fun openMyResume(): JobIndexActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), JobIndexActivity::class.java)
            .putExtra("JobModule:TargetTabName", "my_resume")
        val activity = Robolectric.buildActivity(JobIndexActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The window is laid out again on each poll, and the wait ends only once the seeker's full
        // name from the reply is on screen.
        waitFor { layOut(root); texts(root).contains("张小美") }
        return activity
    }

    @Test
    fun aSeekerSeesTheirResumeAndHidesItWithTheSwitch() {
        val root = openMyResume().window.decorView
        val switch = root.findViewById<SwitchButton>(R.id.sb_not_active_switch)
        // the switch is part of the active-setting row the page shows for a résumé
        assertTrue(switch.isShown && (switch.parent as View).id == R.id.lyt_active_setting)
        // One click on the switch should send a single résumé update with display=0.
        switch.performClick()
        waitFor { puts.isNotEmpty() }
        // single() requires exactly one PUT for the click; the message shows what was sent.
        assertTrue(puts.toString(), puts.single().contains("display=0"))
    }

    @Test
    fun theIdentityCardOpensTheIdentitySwitch() {
        val activity = openMyResume()
        val card = activity.findViewById<View>(R.id.cl_switch_identity)
        // The card's text names the current identity and the identity the seeker can switch to.
        assertTrue(texts(card).toString(), texts(card).contains("你当前为求职者，可切换成招聘者"))
        card.performClick()
        assertEquals(SwitchIdentityActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
