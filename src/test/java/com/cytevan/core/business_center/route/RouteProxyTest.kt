/*
 * Each test starts from a themed AppCompatActivity, passes a lorroro URL to the RouteProxy
 * singleton, and checks either the latest dialog or the intent the origin activity started. The
 * cases are a route handled by a callback, routes from the job and community modules' tables, a
 * route from a module interceptor, and a route that needs login. Robolectric's nextStartedActivity
 * removes the intent it returns, so each started screen is read once and a further call returns
 * null when nothing else started.
 */
package com.cytevan.core.business_center.route

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cytevan.activity.R
import com.cytevan.community.activitys.ArticleDetailActivity
import com.cytevan.community.activitys.NewArticleDetailActivity
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.job.view.activity.EditResumeActivity
import com.cytevan.job.view.activity.JobDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * lorroro:// urls through RouteProxy, on the router that the application set up at its start
 * (MJBRouter.init).
 */
@RunWith(RobolectricTestRunner::class)
class RouteProxyTest {

    private lateinit var from: AppCompatActivity

    @Before
    fun setUp() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The AppCompat theme is set before setup, since the call route shows an AppCompat
        // AlertDialog.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        from = controller.setup().get()
    }

    @Test
    fun aCallbackRouteRunsItsCallbackWithTheUrlsValues() {
        RouteProxy.getInstance().routeTo(from, "lorroro://dail?telephone=010-1234")

        // the no-UI interceptor takes the route: the call dialog shows the number, nothing opens
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The dialog's first list item is the telephone value taken from the query.
        assertEquals("010-1234", dialog.listView.adapter.getItem(0))
        assertNull(shadowOf(from).nextStartedActivity)
    }

    @Test
    fun aTableRouteOpensItsActivityWithThePathValue() {
        // lorroro://jobs/:{id} of the job module's generated table; JobDetailActivity's route hook
        // opens it with the id under its own key
        RouteProxy.getInstance().routeTo(from, "lorroro://jobs/42")

        val started = shadowOf(from).nextStartedActivity
        assertEquals(JobDetailActivity::class.java.name, started.component!!.className)
        // The id from the path arrives as a string under the job module's key.
        assertEquals("42", started.getStringExtra("JobModule:JobId"))
    }

    @Test
    fun aCommunityTableRouteOpensItsScreenWithThePathValue() {
        // lorroro://articles/:{id} of the community module's generated table
        RouteProxy.getInstance().routeTo(from, "lorroro://articles/77")

        val started = shadowOf(from).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, started.component!!.className)
        // Here the id arrives as a string under the plain key "id".
        assertEquals("77", started.getStringExtra("id"))
    }

    @Test
    fun theCommunityInterceptorsCallbackOpensTheArticleOfTheUrlsId() {
        // lorroro://community/articles/detail of CommunityModuleInterceptor, which RouteProxy loads by name
        RouteProxy.getInstance().routeTo(from, "lorroro://community/articles/detail?id=12")

        val started = shadowOf(from).nextStartedActivity
        assertEquals(NewArticleDetailActivity::class.java.name, started.component!!.className)
        // This id comes from the query string but is delivered as an Int, so the value is 12 and
        // not "12".
        assertEquals(12, started.getIntExtra("id", 0))
    }

    @Test
    fun aNeedLoginRouteOpensLoginWhileLoggedOutAndItsScreenOnceLoggedIn() {
        // lorroro://my_resume is on the job table's extra (need-login) list
        RouteProxy.getInstance().routeTo(from, "lorroro://my_resume")

        assertEquals(LoginActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
        // Only the login screen was started, with nothing behind it.
        assertNull(shadowOf(from).nextStartedActivity)

        // With a saved token and a user whose uid is 7, the same URL now opens the resume editor.
        UserDataUtil.getInstance().loginSaveAccessToken("token")
        UserDataUtil.getInstance().setUserData(UserModel().apply { setUid("7") })
        RouteProxy.getInstance().routeTo(from, "lorroro://my_resume")

        assertEquals(EditResumeActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
    }
}
