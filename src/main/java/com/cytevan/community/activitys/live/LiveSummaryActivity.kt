/*
 * Shows a two-tab pager of live recommendations and playback lists, and lets a permitted user
 * start a broadcast. goActivity and the route interceptor both put the starting tab index into the
 * Intent, and initAllData reads it to pick the entry fragment, the indicator tab and the pager
 * page. Each onResume refetches the user's permission, which shows or hides the create button, and
 * the user's current live room, which sets isCurrentLiving and the resume banner. The create
 * button reads isCurrentLiving, so what it does depends on the latest room request.
 */
package com.cytevan.community.activitys.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.cytevan.community.R
import com.cytevan.community.view.fragment.LiveRecommendsFragment
import com.cytevan.community.view.fragment.PlaybackListFragment
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.models.PermissionModel
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.LiveRepository
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.core.support.widgets.titleindicator.UnderlineTitleIndicator
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.MJBRouteIntercept
import core.support.unsafeLazy
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@MJBRoute("lorroro://live_summary_list")
class LiveSummaryActivity : BusinessBaseActivity() {

    private val tvGotoLiveRoom by unsafeLazy { findViewById<TextView>(R.id.tvGotoLiveRoom) }
    private val vIndicator by unsafeLazy { findViewById<UnderlineTitleIndicator>(R.id.vIndicator) }
    private val vpLive by unsafeLazy { findViewById<ViewPager>(R.id.vpLive) }
    private val clLiveDoingTips by unsafeLazy { findViewById<ConstraintLayout>(R.id.clLiveDoingTips) }

    /**
     * Starting tab index, read from the extra in initAllData and reset to DEFAULT_SHOW_INDEX when
     * it is at or past the tab count.
     */
    private var currentIndex: Int = DEFAULT_SHOW_INDEX
    private var mCursor: Int = 0
    /**
     * Written only by the live-room request and the banner click. The create button reads it to
     * choose between a toast and opening CreateLiveActivity.
     */
    private var isCurrentLiving: Boolean = false

    private val liveRepository: LiveRepository by lazy {
        LiveRepository.create(mContext)
    }

    companion object {

        private val INDEX_EXTRA = "index_extra"

        /**
         * Tab titles in pager order. Index 0 belongs to the recommends fragment and index 1 to the
         * playback fragment, which matches createFragment and switchToPlaybackTab.
         */
        private val FRAGMENT_TAGS = arrayOf(
                "直播",
                "回看"
        )

        /**
         * Derived from FRAGMENT_TAGS so the tab count cannot drift from the titles.
         */
        private val FRAGMENT_LIST_SIZE = FRAGMENT_TAGS.size
        private val DEFAULT_SHOW_INDEX = 0

        /**
         * 直播列表页面跳转
         */
        @JvmStatic
        @JvmOverloads
        fun goActivity(context: Context, index: Int = DEFAULT_SHOW_INDEX) {
            val intent = Intent(context, LiveSummaryActivity::class.java)
            intent.putExtra(INDEX_EXTRA, index)
            context.startActivity(intent)
        }

        /**
         * Reads an "index" extra that is expected to hold a string of digits, so "1" opens the
         * second tab. Without that key the default tab opens.
         */
        @MJBRouteIntercept
        @JvmStatic
        fun interceptRoute(activity: Activity, intent: Intent): Boolean {
            val extras = intent.extras
            if (extras != null && extras.containsKey("index")) {
                val integer = Integer.valueOf(extras.get("index") as String)
                goActivity(activity, integer)
            } else {
                goActivity(activity)
            }
            return true
        }
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.live_summary_activity
    }

    /**
     * Views are resolved lazily by the delegated properties above, so nothing is bound here.
     */
    override fun findViewByIds() {

    }

    override fun initAllData() {
        currentIndex = intent.getIntExtra(INDEX_EXTRA, DEFAULT_SHOW_INDEX)
        // Tells XFragmentUtil how to build, tag and count the tabs. Any index other than 1 yields
        // a LiveRecommendsFragment.
        val factory = object : XFragmentUtil.OrderedShowFragmentsFactory {
            override fun createFragment(index: Int): Fragment {
                return when (index) {
                    1 -> PlaybackListFragment.newInstance()
                    else -> LiveRecommendsFragment.newInstance()
                }
            }

            override fun entryIndex(): Int {
                return currentIndex
            }

            override fun getFragmentManager(): FragmentManager {
                return supportFragmentManager
            }

            // An index past the titles gets an empty tag instead of an array index exception.
            override fun getTag(index: Int): String {
                return if (index < FRAGMENT_LIST_SIZE)
                    FRAGMENT_TAGS[index]
                else
                    ""
            }

            override fun getSize(): Int {
                return FRAGMENT_LIST_SIZE
            }
        }

        // The saved-state flag is passed through. Each returned fragment is paired below with the
        // title at its position.
        val fragmentList = XFragmentUtil.initOrderedShowFragments(super.hasSavedInstanceState(), factory, true)
        val tabInfoList = ArrayList<TabInfo>()

        for (i in fragmentList.indices) {
            val f = fragmentList[i]
            tabInfoList.add(TabInfo(i, factory.getTag(i), f))
        }

        // An index at or past the tab count falls back to tab 0 for the indicator and pager. With
        // two tabs, an extra of 2 shows tab 0.
        currentIndex = if (currentIndex >= FRAGMENT_LIST_SIZE) DEFAULT_SHOW_INDEX else currentIndex
        vIndicator.init(currentIndex, tabInfoList, vpLive)

        val adapter = MJBFragmentPagerAdapter(supportFragmentManager)
        adapter.setTabInfos(tabInfoList)
        vpLive.adapter = adapter
        // Keeps one page alive on each side of the current one. With two tabs, both fragments
        // therefore stay attached while the user swipes.
        vpLive.offscreenPageLimit = 1

        vpLive.currentItem = currentIndex
        mCursor = intent.getIntExtra(INDEX_EXTRA, DEFAULT_SHOW_INDEX);
    }

    override fun initListener() {
        findViewById<View>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // The analytics event fires on every click, whether or not the login callback runs.
        findViewById<View>(R.id.tvGotoLiveRoom).setOnClickListener {
            UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {
                    if (isCurrentLiving) {
                        XToastUtil.showToast("只能同时发起一场直播")
                    } else {
                        CreateLiveActivity.goActivity(mActivity)
                    }
                }
            })
            EventStatisticsUtil.onUMEvent("clickCreateliveOnLiveRoomList")
        }
    }

    /**
     * Both requests rerun on every return to this screen, so the button and banner pick up changes
     * made elsewhere, such as after leaving LiveHostActivity.
     */
    override fun onResume() {
        super.onResume()
        getUserPermission()
        getMyCurrentLiveRoom()
    }

    private fun getUserPermission() {
        // The cache options are passed as given, and error toasts are off. The button stays
        // visible only when the permission flag is true. Errors and missing data hide it.
        val toSubscription = RxRetrofit.Builder.newBuilder(this)
                .setReadCacheOption(992)
                .setWriteCacheOption(995)
                .setErrorToastShown(false)
                .build().load(GeneralApi.getUserPermission())
                .compose(RxHelper.applySchedule())
                .subscribe(object : RxSubscriber<PermissionModel>() {
                    override fun onNext(permissionModel: PermissionModel) {
                        if (permissionModel.isCan_create_live_room) {
                            XLogUtil.log().i("can createWechatTipsDialog live room!")
                            tvGotoLiveRoom.visibility = View.VISIBLE
                        } else {
                            XLogUtil.log().i("can not createWechatTipsDialog live room!")
                            tvGotoLiveRoom.visibility = View.GONE
                        }
                    }

                    override fun onError(customErrorCode: Int, msg: String) {
                        super.onError(customErrorCode, msg)
                        tvGotoLiveRoom.visibility = View.GONE
                    }

                    override fun onDataNotFound() {
                        super.onDataNotFound()
                        tvGotoLiveRoom.visibility = View.GONE
                    }
                })
        // The subscription is kept in the base class collection only when that collection exists.
        if (subscriptions != null) {
            subscriptions.add(toSubscription)
        }
    }

    private fun getMyCurrentLiveRoom() {
        val subscription = liveRepository.getMyCurrentLiveRoom()
                .subscribe(object : RxSubscriber<LiveRoomModel>() {
                    override fun onNext(data: LiveRoomModel) {
                        // A non-empty room_id means a broadcast is in progress. The banner
                        // appears, and clicking it opens the host screen for that room.
                        if (data.room_id.isNotEmpty()) {
                            isCurrentLiving = true
                            clLiveDoingTips.visibility = View.VISIBLE
                            clLiveDoingTips.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    LiveHostActivity.goActivity(this@LiveSummaryActivity, data.room_id, 260)
                                    // The flag and banner are cleared locally on click. The next
                                    // onResume re-checks the room and may show them again.
                                    isCurrentLiving = false
                                    clLiveDoingTips.visibility = View.GONE
                                }
                            })
                        } else {
                            isCurrentLiving = false
                            clLiveDoingTips.visibility = View.GONE
                        }
                    }

                    // A failed lookup counts as no active room, so the create button is not
                    // blocked.
                    override fun onError(customErrorCode: Int, msg: String?) {
                        super.onError(customErrorCode, msg)
                        isCurrentLiving = false
                        clLiveDoingTips.visibility = View.GONE
                    }
                })
        subscriptions?.run { add(subscription) }
    }

    /**
     * Index 1 is the playback tab, following the FRAGMENT_TAGS order.
     */
    fun switchToPlaybackTab() {
        vpLive.currentItem = 1
    }
}
