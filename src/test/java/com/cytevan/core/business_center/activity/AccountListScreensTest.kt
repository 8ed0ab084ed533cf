/*
 * Signs in user 7 before each test, then opens the country code picker, the followers list and the
 * shipping address list against a local server that gives two entries for each; any other path
 * gets an error body. The shows helper waits, laying the page out on every round, until all the
 * expected strings are among the page's texts, then asserts it with the request log and the texts
 * as the failure message. The address entries live in a mutable field, so one test empties it to
 * check that the address page then shows its empty-state text.
 */
package com.cytevan.core.business_center.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.activity.user.OtherFollowerActivity
import com.cytevan.core.business_center.activity.user.ShippingAddressActivity
import com.cytevan.core.business_center.content.enums.UserListType
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.testing.LocalApiServer
import com.cytevan.testing.LocalApiServer.Companion.layOut
import com.cytevan.testing.LocalApiServer.Companion.texts
import com.cytevan.testing.LocalApiServer.Companion.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The account's lists against a local server with two entries each, for a signed-in user: the
 * country code picker, the fans list and the shipping addresses show the server's entries (the
 * addresses without the empty state, which an empty list shows).
 */
@RunWith(RobolectricTestRunner::class)
class AccountListScreensTest {

    /**
     * One user as JSON; only the nickname is looked for on screen.
     */
    private fun user(id: String, name: String) = """{"uid":"$id","nickname":"$name","introduce":"美甲师",
        "avatar":{"m":{"url":"/avatars/$id.jpg"}}}"""

    /**
     * Spliced into the address list's JSON; it is a var so a test can set it to empty, which makes
     * the list [].
     */
    private var addresses = """
                {"address_id":"a1","name":"张三","phone":"13800000000","detail":"北京市朝阳区一号"},
                {"address_id":"a2","name":"李四","phone":"13900000000","detail":"上海市徐汇区二号"}"""

    /**
     * The handler reads addresses each time a request comes in, so a change made before the
     * activity starts reaches its request.
     */
    @get:Rule
    val api = LocalApiServer { path, _ ->
        when {
            path.endsWith("/country_code_regions.json") -> """{"error_code":0,"data":{"list":[{"name":"中国","code":"86","pinyin":"Z"},
                {"name":"日本","code":"81","pinyin":"R"}]}}"""
            // Matched with contains rather than a suffix, so any followers path gets the two
            // users.
            path.contains("/followers") -> """{"error_code":0,"data":[${user("1", "小美")},${user("2", "小丽")}]}"""
            path.endsWith("/user/shipping_addresses.json") -> """{"error_code":0,"data":{"list":[$addresses]}}"""
            else -> """{"error_code":20101,"error_description":"没有数据"}"""
        }
    }

    @Before
    fun signIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHelper.init(app)
        UserDataUtil.getInstance().initData(app)
        UserDataUtil.getInstance().loginSaveUserModel(UserModel().apply { uid = "7"; access_token = "token" })
    }

    /**
     * Each expected item must appear as a whole string among the gathered texts.
     */
    private fun shows(activity: Activity, vararg items: String) {
        val root = activity.window.decorView
        // layOut is called on every round so rows bound after the data arrive are measured and
        // included.
        waitFor { layOut(root); texts(root).containsAll(items.toList()) }
        val shown = texts(root)
        assertTrue(api.requests.toString() + "\n" + shown, shown.containsAll(items.toList()))
    }

    @Test
    fun theCountryCodePickerListsTheServersCountries() {
        shows(Robolectric.buildActivity(SelectCountryCodeActivity::class.java).setup().get(), "中国", "日本")
    }

    @Test
    fun theFansListShowsTheServersUsers() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OtherFollowerActivity::class.java)
            .putExtra("uid", "7").putExtra("userListType", UserListType.MyFollowers)
        shows(Robolectric.buildActivity(OtherFollowerActivity::class.java, intent).setup().get(), "小美", "小丽")
    }

    @Test
    fun theAddressListShowsTheServersAddresses() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ShippingAddressActivity::class.java)
            .putExtra("addressId", "a1").putExtra("type", 142)
        val activity = Robolectric.buildActivity(ShippingAddressActivity::class.java, intent).setup().get()
        shows(activity, "张三", "李四")
        // isShown is false if the view or any of its parents is not visible, so this holds whether
        // tv_empty or its container is hidden.
        assertFalse(activity.findViewById<View>(R.id.tv_empty).isShown)
    }

    @Test
    fun anEmptyAddressListShowsTheEmptyState() {
        // Set before the activity starts, so the address request gets an empty list.
        addresses = ""
        val intent = Intent(ApplicationProvider.getApplicationContext(), ShippingAddressActivity::class.java)
            .putExtra("addressId", "a1").putExtra("type", 142)
        shows(Robolectric.buildActivity(ShippingAddressActivity::class.java, intent).setup().get(), "还没有收货地址哦~")
    }
}
