/*
 * Runs the app's launch gate. initData checks the signature and task state, then shows the privacy
 * dialog or calls checkPermission, and both paths lead to appStartEntry. appStartEntry schedules
 * SDK setup, resolves a route from intent extras or a VIEW URI, and sends a launch tracking event.
 * It then starts background loading in initSupportData and calls redirectToGuide, which opens the
 * splash guide or the main tab screen and finishes this activity. routeValue is shared between
 * appStartEntry and redirectToGuide, and time measures startup from onCreate to the main-screen
 * redirect.
 */
package com.cytevan.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent

import com.cytevan.community.util.FavoriteUtil
import com.cytevan.core.api.education.CourseBusinessApi
import com.cytevan.core.api.mall.GoodsBusinessApi
import com.cytevan.core.business_center.MJLOVE
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.activity.base.NewBaseActivity
import com.cytevan.core.business_center.api.BusinessApiProvider
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.dialog.CommonAddMjbWechatTipsDialog
import com.cytevan.core.business_center.dialog.ShareCodeDialog
import com.cytevan.core.business_center.domain.interactor.BusinessAdsUseCase
import com.cytevan.core.business_center.domain.interactor.FunctionAdsUseCase
import com.cytevan.core.business_center.domain.interactor.GetHomeTabIconsUseCase
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase
import com.cytevan.core.business_center.domain.model.NoParams
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.helper.OAIdHelper
import com.cytevan.core.business_center.network.StaticApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.requestdispatch.ABTestUtil
import com.cytevan.core.business_center.requestdispatch.RequestDispatchUtil
import com.cytevan.core.business_center.utils.DeviceHelper
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.MJBIMManager
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.utils.SignCheck
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.permission.PermissionManager
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.utils.helper.ChannelHelper
import com.cytevan.education.api.CourseBusinessApiImpl
import com.cytevan.mall.api.GoodsBusinessApiImpl
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.cytevan.views.dialogs.PrivacyPolicyDialog
import com.cytevan.weex.WeexFacade

class AppStartActivity : NewBaseActivity() {
    /**
     * Time of the last back press that showed the exit toast; 0 means the first press always shows
     * the toast.
     */
    private var exitTime: Long = 0
    /**
     * Route resolved in appStartEntry and handed to MainFragmentTabActivity by redirectToGuide; it
     * stays null when the intent carries no route.
     */
    private var routeValue: String? = null
    /**
     * When true, onResume clears it and runs checkPermission again.
     */
    private var gotoSettingPage: Boolean = false

    override fun onCreateViewLayoutId(): Int {
        return R.layout.appstartactivity_main
    }

    override fun initView() {
        this.setLayoutFullScreenFlag()
    }

    override fun setWindowSystemBar(): Boolean {
        return false
    }

    override fun initData() {
        // When check() returns false, an alert is shown whose confirm button exits the app, and no
        // other startup step runs.
        val hasSignError = SignCheck(this, CER).check()
        if (!hasSignError) {
            XAlertDialogUtil.myAlertDialog(mContext, "", "请前往官方渠道下载正版", "确定", ExitAlertCallback.instance)
            return
        }

        // A launcher MAIN intent arriving while this activity is not the task root finishes it
        // instead of running a second copy of the startup flow.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                val action = intent.action
                val isActionMain = Intent.ACTION_MAIN == (action ?: "")
                if (isActionMain) {
                    finish()
                    return
                }
            }
        }

        // The permission check waits until the privacy policy has been accepted;
        // confirmPrivacyPolicy calls checkPermission itself after acceptance.
        if (!PrivacyPolicyDialog.isConfirmedPrivacyPolicy()) {
            confirmPrivacyPolicy()
        } else {
            checkPermission()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i("MJB_Start", "open AppStartActivity")
        // Recorded before super.onCreate, so the elapsed time logged in redirectToGuide also
        // covers the base class setup.
        time = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
    }

    private var time: Long = 0

    fun appStartEntry() {
        // Handler() binds to the calling thread's looper, and the SDK setup is posted even if this
        // method returns early below.
        Handler().postDelayed(InitSdkRunnable.instance, 300)
        try {
            // Missing INTERNET permission stops startup after a toast unless the online config
            // value is anything other than "false"; if the check throws, startup continues.
            if (!checkInternet() && OnlineConfigUtil.getParams("disable_check_internet_permission", "false") == "false") {
                XToastUtil.showToast("检查不到网络权限")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        routeValue = intent.getStringExtra("myValue")
        // "myValue" wins unless it is null or empty, then "app_route" is used; for example myValue
        // "" and app_route "a" gives "a".
        routeValue?.let {
            if (it.isEmpty()) {
                routeValue = intent.getStringExtra("app_route")
            }
        } ?: let {
            routeValue = intent.getStringExtra("app_route")
        }

        when {
            Intent.ACTION_VIEW == intent.action -> {
                val uri = intent.data
                if (uri != null) {
                    //获取整个链接
                    routeValue =
                        uri.scheme + "://" + uri.host + uri.path + (if (XTextUtil.isEmpty(uri.encodedQuery)) "" else "?" + uri.encodedQuery)
                    XLogUtil.log().e("start===$routeValue")
                    val userTrackerModel = UserTrackerModel.Builder("").action("start").actionParam("type", "应用外").actionParam("id", routeValue).isOutpoint("1").time(System.currentTimeMillis()).build()
                    EventStatisticsUtil.onPageHit(userTrackerModel)
                }
            }
            intent.hasExtra("push_message_id") -> {
                val userTrackerModel = UserTrackerModel.Builder("").action("start").actionParam("type", "Push").actionParam("id", intent.getStringExtra("push_message_id") ?: "").isOutpoint("1").time(System.currentTimeMillis()).build()
                EventStatisticsUtil.onPageHit(userTrackerModel)
            }
            intent.getBooleanExtra("starByOutside", false).not() -> {
                val userTrackerModel = UserTrackerModel.Builder("").action("start").actionParam("type", "主动").isOutpoint("1").time(System.currentTimeMillis()).build()
                EventStatisticsUtil.onPageHit(userTrackerModel)
            }
        }

        // The launch report result is ignored; the subscription is kept in the base class
        // subscriptions.
        CommonDataSource.get().postReportLaunch(routeValue)
                .subscribe(RxHelper.empty<Void>())
                .run {
                    subscriptions.add(this)
                }

        // Failures in support data loading are only logged, so the redirect below still happens.
        try {
            initSupportData()
        } catch (e: Exception) {
            e.message?.let { Log.e("appStartActivity", it) }
        }
        redirectToGuide()

    }


    private fun checkInternet(): Boolean {
        // Asks the PackageManager whether the package named "com.cytevan.activity" holds INTERNET.
        return packageManager.checkPermission(Manifest.permission.INTERNET, "com.cytevan.activity") == PackageManager.PERMISSION_GRANTED
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposes the tab icon use case started in initSupportData.
        getHomeTabIconsUseCase.dispose()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.action == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit; for example presses at 10000 and 11500 ms show the
            // toast, then exit. Returning true consumes every back press.
            if (System.currentTimeMillis() - exitTime > 2000) {
                XToastUtil.showToast(R.string.twice_back)
                exitTime = System.currentTimeMillis()
            } else {
                AppContextHelper.businessApp().appExit()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //check permission
    override fun onResume() {
        super.onResume()
        if (gotoSettingPage) {
            // Cleared before checkPermission so the check runs once per return to this screen.
            gotoSettingPage = false
            checkPermission()
        }
    }

    private fun checkPermission() {
        XLogUtil.log().d("checkPermission")
        val context: Context = applicationContext
        // Channels that skip the permission check go straight to startup.
        if (!ChannelHelper.needCheckPermission(context)) {
            appStartEntry()
            return
        }

        // "ALL_INIT_PERMISSION" gates the request; its time is updated before asking, and the
        // request is posted 500 ms later on contentView.
        if (PermissionManager.checkAllowRegisterPermission("ALL_INIT_PERMISSION")) {
            PermissionManager.updateRegisterPermissionTime("ALL_INIT_PERMISSION")
            contentView.postDelayed({
                PermissionManager.registerPermission(this@AppStartActivity, {
                    XLogUtil.log().d("grantedCallBack")
                    appStartEntry()
                }, { isOnlyOneDenied -> // 有权限被拒绝
                    if (mActivity?.isFinishing != false) return@registerPermission
                    PermissionManager.updateRegisterPermissionTime("ALL_INIT_PERMISSION")
                    appStartEntry()
                }, {
                    // The error path records the time and continues startup.
                    PermissionManager.updateRegisterPermissionTime("ALL_INIT_PERMISSION")
                    XLogUtil.log().d("errorCallBack")
                    appStartEntry()
                })
            }, 500)
        } else {
            // When the request is not allowed now, startup continues without asking.
            appStartEntry()
        }
    }

    /**
     * Called at the end of initSupportData, so these guide and mute flags are reset on each run of
     * appStartEntry.
     */
    private fun clearSharePreferences() {
        XSharePreferencesUtil.remove("PreferencesKey:ShowedShortVideoGuidInCommunityFragment")
        XSharePreferencesUtil.remove("PreferencesKey:ShowedGuidOfShortVideoTabAndNearbyTab")
        XSharePreferencesUtil.remove("PreferencesKey:ShowedGuidOfCommunityTabAndLiveTab")
        XSharePreferencesUtil.remove("PreferencesKey:ShowedShortVideoPopToastInMainActivity")
        XSharePreferencesUtil.remove("PreferencesKey_MuteModeByVideoInList")
        XSharePreferencesUtil.remove("PreferencesKey_Showed6.0MainPAGE_GUIDE")
    }

    private fun confirmPrivacyPolicy() {
        val dialog = PrivacyPolicyDialog.create(this)
        // Dismissal decides the flow: accepted goes on to checkPermission, anything else closes
        // this activity.
        dialog.setOnDismissListener {
            if (PrivacyPolicyDialog.isConfirmedPrivacyPolicy()) {
                checkPermission()
            } else {
                finish()
            }
        }
        dialog.show()
    }

    private fun initBusinessApi() {
        // Registers implementations for both interfaces with the shared factory.
        BusinessApiProvider.getFactory().register(GoodsBusinessApi::class.java, GoodsBusinessApiImpl())
        BusinessApiProvider.getFactory().register(CourseBusinessApi::class.java, CourseBusinessApiImpl())
    }

    private fun initSupportData() {
        FavoriteUtil.getInstance().initData()
        UserDataUtil.getInstance().doJsonToUserUpdate(null)

        MessageFactory.getInstance().updataCount(MessageType.all)
        val oAId = OAIdHelper.getInstance().oAId
        // Device info is uploaded when the stored OAId differs from the current one or the DEVICE
        // flag is not yet set.
        if (XSharePreferencesUtil.getString("PreferencesKey:TraceOAId", "") != oAId
                || !XSharePreferencesUtil.getBoolean(MJLOVE.MyPreferencesKey.DEVICE, false)
        ) {
            val subscribe = CommonDataSource.get().putUserDevice(null)
                    .subscribe({
                        XSharePreferencesUtil.putBoolean(MJLOVE.MyPreferencesKey.DEVICE, true)
                        XSharePreferencesUtil.putString("PreferencesKey:TraceOAId", oAId)
                    }, {

                    })
            subscriptions?.add(subscribe)
        }
        RequestDispatchUtil.getInstance().initRequestData(this.applicationContext, false)
        ABTestUtil.getInstance().initData(this.applicationContext, false)
        CommonDataSource.get().postEvents("app_enter_foreground", null).subscribe(RxHelper.empty<Any>())
        // The two ads use cases run from cache only, while GuideBoxUseCase below is refreshed from
        // the network.
        BusinessAdsUseCase.Factory.get().execute(UseCaseParams.cacheOnly())
        FunctionAdsUseCase.Factory.get().execute(UseCaseParams.cacheOnly())
        getHomeTabIconsUseCase.execute(NoParams)
        StaticApi.getCheckRegion(null)
        WeexFacade.getInstance().updateDigest()

        initBusinessApi()
        //系统消息自动登录
        MJBIMManager.get().appStartLogin()
        CommonAddMjbWechatTipsDialog.loadStaticInCache()
        // The guide box cache is cleared before the network-only fetch.
        GuideBoxUseCase.Factory.get().cleanCache()
        GuideBoxUseCase.Factory.get().execute(UseCaseParams.networkOnly())
        ShareCodeDialog.clearCacheShareCode()
        DeviceHelper.loadData()
        clearSharePreferences()
    }

    /**
     * 跳转到引导页
     */
    private fun redirectToGuide() {
        val appStart = XSharePreferencesUtil.getBoolean(MJLOVE.MyPreferencesKey.APPSTART, true)
        // Reset first so only the splash branch leaves the first-start flag true.
        AppContextHelper.businessApp().setFirstStartApp(false)
        // APPSTART defaults to true, so the first launch goes to the splash guide; it is written
        // false below, so later launches go to the main tab screen.
        if (appStart) {
            AppStartSplashActivity.goActivity(this)
            AppContextHelper.businessApp().setFirstStartApp(true)
        } else {
            // Any non-null route marks the start as push-driven, including routes from "myValue"
            // or a VIEW URI.
            if (routeValue != null) {
                AppContextHelper.businessApp().setStartAppByPush(true)
            }
            Log.i("MJB_Start", "show AppStartActivity ${System.currentTimeMillis() - time}")
            MainFragmentTabActivity.goActivity(this, routeValue)
        }

        XSharePreferencesUtil.putBoolean(MJLOVE.MyPreferencesKey.APPSTART, false)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish()
    }

    companion object {
        @JvmStatic
        fun goActivity(activity: Activity?, myValue: String?, starByOutside: Boolean) {
            // Sets the "myValue" and "starByOutside" extras that appStartEntry reads.
            BaseActivity.startGoActivity(activity, Intent(activity, AppStartActivity::class.java).putExtra("myValue", myValue).putExtra("starByOutside", starByOutside))
        }

        /**
         * Value passed to SignCheck in initData.
         */
        private const val CER = "88:76:69:FD:99:70:8E:6D:16:AC:19:97:19:9F:5F:26:9E:CD:49:CC"
    }


    /**
     * Created with the activity, executed in initSupportData and disposed in onDestroy.
     */
    private val getHomeTabIconsUseCase = GetHomeTabIconsUseCase()
}
