/*
 * Builds a debug screen whose buttons and switches change runtime settings: the API base address,
 * the chat-service group, a statistics log window, a home feed debug window and a proxy-mode
 * preference. It also opens test screens and routes typed into a text field. initView looks up the
 * views and sets each switch from the state held by its manager or preference before attaching the
 * switch's listener. It also makes this activity the click listener for the buttons. onClick
 * dispatches on the view id, and the two picker dialogs index parallel arrays by the chosen
 * position, so each name array must match its value array in order and length.
 */
package com.cytevan.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.cytevan.R
import com.cytevan.activity.test.TestActivity
import com.cytevan.core.business_center.activity.WebActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.MJBIMManager
import com.cytevan.core.business_center.utils.MJBPlatformPushManager
import com.cytevan.core.business_center.utils.ShowedResourceSlotManager
import com.cytevan.core.business_center.utils.statistics.StatisticsLogDelegate
import com.cytevan.core.business_center.widgets.window.DebugerOfHomeTabFeedWindowManager
import com.cytevan.core.business_center.widgets.window.DefaultWindowManager
import com.cytevan.core.support.utils.ReflectionUtils
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.xiaoneng.xnchatui.XiaoNengChatHelper

class AdminActivity : NewBaseActivity(), View.OnClickListener {

    /**
     * Labels for the server picker; entry i names urlArray[i], so both arrays hold ten items in
     * matching order.
     */
    private var urlName = arrayOf("r1", "s2", "s3", "s5", "s6", "s8", "s9", "p1", "dev", "线上")
    /**
     * Labels for the chat-service picker; the chosen position is both passed to changeSetting and
     * used to label tvXN, so the order here must line up with the settings that index selects.
     */
    private var xnName = arrayOf("小能线上正式接待组", "小能客户端测试组", "小能技术组")
    /**
     * Base addresses picked by index from the server dialog; reordering this array without urlName
     * makes a label select the wrong address.
     */
    private var urlArray = arrayOf("http://r1.demo-shop.example", "https://s2.demo-shop.example", "https://s3.demo-shop.example", "https://s5.demo-shop.example", "https://s6.demo-shop.example", "https://s8.demo-shop.example", "http://s9.demo-shop.example", "http://p1.demo-shop.example", "http://dev.demo-shop.example", "https://api.demo-shop.example")

    private var tvUrl: TextView? = null
    private var tvXN: TextView? = null
    private var etRoute: EditText? = null

    private var settingStatisticsLog: SwitchCompat? = null
    private var swDebugHomeTabFeed: SwitchCompat? = null
    private var settingProxyMode: SwitchCompat? = null

    override fun onCreateViewLayoutId(): Int = R.layout.activity_admin

    override fun initView() {
        supportActionBar!!.setTitle("管理员")
        tvUrl = findViewById<TextView>(R.id.tv_adamin_httpurl)
        tvXN = findViewById<TextView>(R.id.tv_test_xn)
        etRoute = findViewById<EditText>(R.id.et_route)
        findViewById<View>(R.id.tv_adamin_notaudit).setOnClickListener(this)
        findViewById<View>(R.id.tv_adamin_test).setOnClickListener(this)
        findViewById<View>(R.id.tv_adamin_webtest).setOnClickListener(this)
        findViewById<View>(R.id.tv_adamin_firupdate).setOnClickListener(this)
        findViewById<View>(R.id.tv_adamin_httpurl).setOnClickListener(this)
        findViewById<View>(R.id.tv_route_go).setOnClickListener(this)
        findViewById<View>(R.id.tv_test_user).setOnClickListener(this)
        findViewById<View>(R.id.tv_ip_host_go).setOnClickListener(this)
        tvXN?.setOnClickListener(this)

        settingStatisticsLog = findViewById(R.id.sc_setting_statistics_log)
        // The checked state is restored before the listener is attached, so restoring it does not
        // start or stop the window again.
        settingStatisticsLog?.isChecked = DefaultWindowManager.getInstance().isStarted
        settingStatisticsLog?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                StatisticsLogDelegate.getInstance().needToDelegate = true
                // initialize is called before start each time the switch is turned on.
                DefaultWindowManager.getInstance().initialize()
                DefaultWindowManager.getInstance().start()
            } else {
                StatisticsLogDelegate.getInstance().needToDelegate = false
                DefaultWindowManager.getInstance().stop()
            }

        }
        swDebugHomeTabFeed = findViewById(R.id.swDebugHomeTabFeed)
        // Same order as above: state first, listener second, so opening the screen does not toggle
        // the feed debug window.
        swDebugHomeTabFeed?.isChecked = ShowedResourceSlotManager.debug
        swDebugHomeTabFeed?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                DebugerOfHomeTabFeedWindowManager.getInstance().initialize()
                DebugerOfHomeTabFeedWindowManager.getInstance().start()
                ShowedResourceSlotManager.debug = true
            } else {
                DebugerOfHomeTabFeedWindowManager.getInstance().stop()
                ShowedResourceSlotManager.debug = false
            }

        }
        settingProxyMode = findViewById(R.id.sc_setting_proxy_mode)
        // Defaults to false when the key was never saved; the switch only writes the preference
        // and does not apply the mode itself.
        settingProxyMode?.isChecked = XSharePreferencesUtil.getBoolean("PreferencesKey_ProxyNetworkMode", false)
        settingProxyMode?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                XSharePreferencesUtil.putBoolean("PreferencesKey_ProxyNetworkMode",true)
            } else {
                XSharePreferencesUtil.putBoolean("PreferencesKey_ProxyNetworkMode",false)
            }

        }

        // Shows the base address current when the screen opens; the server picker callback
        // refreshes this text after a change.
        tvUrl!!.text = "服务器: " + RetrofitUtil.BASE_URL
        tvXN!!.text = "客服组: " + XiaoNengChatHelper.getInstance().settingName

        // The field is prefilled with a sample route and is shared by both the route button and
        // the inspector button.
        etRoute?.setText("lorroro://course?id=240979")

    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tv_adamin_notaudit -> AdaminNotauditActivity.goActivity(mActivity)
            R.id.tv_adamin_test -> TestActivity.goActivity(mActivity)
            R.id.tv_adamin_webtest -> WebActivity.goActivity(mActivity, null, "http://m.demo-shop.example/h5page/11.html", false)

            R.id.tv_ip_host_go -> {
                // Reads the route field as the inspector address, so the prefilled route text is
                // sent unless replaced; an empty field does nothing.
                val IP = etRoute?.text.toString()
                if (IP.isNotEmpty()) {
                    // The Weex inspector is reached by reflection
                    ReflectionUtils.invokeStatic("com.cytevan.weex.variant.WeexInspector", "startDebugger", IP)
                }
            }

            R.id.tv_adamin_firupdate -> {
                var url = "openurl3/http://fir.im/demo-app"

                RouteProxy.goActivity(mActivity, url);
            }
            R.id.tv_adamin_httpurl -> AlertDialog.Builder(mActivity, R.style.MyAlertDialogStyle)
                    .setTitle("")
                    .setItems(urlName) { dialog, which ->
                        RetrofitUtil.setBaseUrl(urlArray[which])
                        // Clears the factory's cached state right after the base address changes,
                        // so services made for the earlier address are not kept.
                        ServiceFactory.getInstance().clear()
                        tvUrl!!.text = "服务器: " + RetrofitUtil.BASE_URL
                        dialog.dismiss()
                    }.show()
            R.id.tv_test_user -> {
                // The status text depends only on whether the login name is non-empty; a null or
                // empty name counts as not logged in.
                val roomName = (if (XTextUtil.isNotEmpty(MJBIMManager.get().loginUserName)) "已登录" else "未登录")
                XAlertDialogUtil.myAlertDialog(this, "腾讯IM登录状态：" + roomName + "\n" +
                        "腾讯IM账号：" + MJBIMManager.get().loginUserName + "\n" +
                        "当前推送：" + MJBPlatformPushManager.get().cacheRegisterPushIdMap.toString() + "\n",
                        "确认", null)
            }

            R.id.tv_route_go -> {
                val s = etRoute?.text.toString()
                var url: String
                if (!s.startsWith("lorroro://")) {
                    url = "lorroro://openweex?url=" + s
                } else {
                    url = s
                }
                RouteProxy.goActivity(mActivity, url)
            }
            R.id.tv_test_xn -> AlertDialog.Builder(mActivity, R.style.MyAlertDialogStyle)
                    .setTitle("")
                    .setItems(xnName) { dialog, which ->
                        XiaoNengChatHelper.getInstance().changeSetting(which)
                        tvXN!!.text = "客服组: " + xnName[which]
                        dialog.dismiss()
                    }.show()
        }
    }

    /**
     * Nothing to load here; initView reads all the state the screen shows.
     */
    override fun initData() {

    }

    companion object {
        @JvmStatic
        fun goActivity(activity: Activity) {

            val intent = Intent(activity, AdminActivity::class.java)
            // Adds one int, String, double, boolean and float extra with fixed values; this
            // activity never reads them.
            intent.putExtra("intA", 1)
                    .putExtra("stringA", ("1"))
                    .putExtra("doubleA", 1.0)
                    .putExtra("booleanA", true)
                    .putExtra("floatA", 1.0f)
            // Starts the screen through the base class helper rather than calling startActivity
            // directly.
            BaseActivity.startGoActivity(activity, intent)
        }
    }


}
