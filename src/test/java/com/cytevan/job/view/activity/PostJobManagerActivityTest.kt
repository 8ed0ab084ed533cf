/*
 * Opens PostJobManagerActivity for company c1 against a local server that returns c1 with two jobs
 * and an error body for any other path. After a signed-in user is seeded, the test waits until the
 * laid-out window shows the second job and checks both job rows. It then clicks 发布职位 and checks
 * which activity was started and the company id it carries.
 */
package com.cytevan.job.view.activity

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.job.R
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * 职位管理 of a shop against a local server: the page lists the shop's posted jobs, and 发布职位
 * opens the job form for that shop.
 */
@RunWith(RobolectricTestRunner::class)
class PostJobManagerActivityTest {

    /**
     * Builds one job's JSON. Every job shares the same experience and salary range, so the rows
     * differ only in name.
     */
    private fun job(id: String, name: String) = """{"job_id":"$id","name":"$name","experience":"1-3年","salary_range":{"min":5000,"max":8000}}"""

    @get:Rule
    val api = LocalApiServer { path, _ ->
        if (path.endsWith("/user/companies/c1.json")) """{"error_code":0,"data":{"company_id":"c1","name":"小美美甲","jobs":[${job("j1", "美甲师")},${job("j2", "美睫师")}]}}"""
        else """{"error_code":20101,"error_description":"没有数据"}"""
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
    fun theShopsJobsAreListedAndANewOneCanBePosted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The page reads c1 from this extra, and c1 is the only company the server knows.
        val intent = Intent(app, PostJobManagerActivity::class.java).putExtra("IntentKey_CompanyId", "c1")
        val activity = Robolectric.buildActivity(PostJobManagerActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The window is laid out again on each poll, so rows bound after the reply are laid out
        // before their texts are read.
        waitFor { layOut(root); texts(root).any { it.startsWith("美睫师") } }
        // Each row reads as the job name, a space, then the experience. Filtering on that suffix
        // drops the other texts on screen, and the order must follow the server's list.
        assertEquals(listOf("美甲师 1-3年", "美睫师 1-3年"), texts(root).filter { it.endsWith("1-3年") })

        activity.findViewById<View>(R.id.tv_create_job).performClick()
        // nextStartedActivity pops the intent the click started without launching it.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CreateJobActivity::class.java.name, next.component!!.className)
        assertEquals("c1", next.getStringExtra(CreateJobActivity.KEY_COMPANY_ID))
    }
}
