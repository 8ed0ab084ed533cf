/*
 * Checks HomeTabPresenter's subscription to login changes. A presenter built on a recording view
 * must react to UserDataUtil's sign-out, and after clear() a second sign-out must add nothing.
 * Requests reach no server, so the test expects no tab indicator call among the recorded ones.
 */
package com.cytevan.presenter

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.model.pojo.slot.HNavViewModel
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.testing.LocalApi
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home tabs follow the login state through the event bus: signing out posts
 * LoginStatusChangeEvent, which reaches the registered presenter, and it shows the new-user gift
 * for a signed-out user; a cleared presenter hears no more.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabPresenterTest {

    /**
     * Holds the view calls that matter here, in the order they arrive; the other view methods are
     * left empty.
     */
    private val calls = mutableListOf<String>()

    private val view = object : HomeTabProtocol.View {
        override fun initTitleIndicator(navigators: List<HNavViewModel>) { calls.add("initTitleIndicator") }
        override fun showFollowRedPoint() {}
        override fun hideFollowRedPoint() {}
        override fun onLoadingHomePopAdSuccess(advertisingModel: AdvertisingModel) {}
        override fun showNewUserGift(showClose: Boolean) { calls.add("showNewUserGift($showClose)") }
        override fun hideNewUserGift() { calls.add("hideNewUserGift") }
        override fun showVipIntroduceGift() { calls.add("showVipIntroduceGift") }
        override fun hideVipIntroduceGift() { calls.add("hideVipIntroduceGift") }
        override fun refreshAllFragments() {}
        override fun showLoading(loadingText: String?) {}
        override fun dismissLoading() {}
        override fun getContext(): Context = ApplicationProvider.getApplicationContext()
        override fun showToast(toast: String?) {}
    }

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        // no server: the tab and attribute requests fail at once
        LocalApi.point()
    }

    @Test
    fun signingOutReachesTheRegisteredPresenter() {
        // Building the presenter is the only registration the test does; no other setup call is
        // made.
        val presenter = HomeTabPresenter(view)

        UserDataUtil.getInstance().loginOut()

        // Signed out, the new-user gift is shown with showClose false and the VIP gift is hidden.
        // initTitleIndicator is absent because the tab request fails.
        assertEquals(listOf("showNewUserGift(false)", "hideVipIntroduceGift"), calls)

        presenter.clear()
        UserDataUtil.getInstance().loginOut()
        // These are still the two calls from the first sign-out, so the cleared presenter no
        // longer receives the event.
        assertEquals(2, calls.size)
    }
}
