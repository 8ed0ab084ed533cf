/*
 * Opens JobIndexActivity on the my_company tab with identity 1 stored, against a local server
 * whose related.json reply holds one company, c1, and returns an error body elsewhere. The test
 * waits for the shop name, then checks the city and district line and the identity card's text. It
 * then clicks 店铺资料 and checks that CompanyDetailActivity is started with c1.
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
import com.cytevan.job.R
import com.cytevan.job.view.activity.CompanyDetailActivity
import com.cytevan.job.view.activity.JobIndexActivity
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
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
 * A recruiter's 我的 tab of the recruitment home, against a local server that holds the recruiter's
 * shop: the page shows the shop's card under the identity card, and 店铺资料 opens the shop.
 */
@RunWith(RobolectricTestRunner::class)
class MyCompanyFragmentTest {

    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            // Identity 1 in the reply matches the identity stored in signIn, and the one company
            // has an empty jobs list.
            path.endsWith("/user/recruitment/related.json") -> """{"error_code":0,"data":{"identity":1,"is_active":true,
                "companies":[{"company_id":"c1","name":"小美美甲","location":{"city":"上海","district":"静安区"},"jobs":[]}]}}"""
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
        // Stored before the test opens the page, so the home builds the recruiter side.
        XRecruitmentIdentityUtil.updateRecruitIdentity(1)
    }

    @Test
    fun aRecruiterSeesTheirShopAndOpensIt() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), JobIndexActivity::class.java)
            .putExtra("JobModule:TargetTabName", "my_company")
        val activity = Robolectric.buildActivity(JobIndexActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The window is laid out again on each poll, so views bound after the reply are measured
        // before their texts are read.
        waitFor { layOut(root); texts(root).contains("小美美甲") }
        // City and district are joined by a space.
        assertTrue(texts(root).toString(), texts(root).contains("上海 静安区"))
        val card = root.findViewById<View>(R.id.cl_switch_identity)
        assertTrue(texts(card).toString(), texts(card).contains("你当前为招聘者，可切换成求职者"))

        root.findViewById<View>(R.id.tv_company_info).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CompanyDetailActivity::class.java.name, next.component!!.className)
        // The company id travels under JobModule:CompanyId and comes from the shop in the reply.
        assertEquals("c1", next.getStringExtra("JobModule:CompanyId"))
    }
}
