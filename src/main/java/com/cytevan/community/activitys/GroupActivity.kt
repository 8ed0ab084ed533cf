/*
 * Shows the detail screen for one community group. The group id comes from the launching intent.
 * Two topic-list fragments (all and best) share a ViewPager that is kept in step with a title
 * indicator. The presenter loads a banner and the group header, then calls back into
 * onLoadBannerSuccess, onLoadGroupSuccess or onLoadGroupFail. Scrolling the app bar drives the
 * toolbar title, divider and back icon through one listener that initView creates and onDestroy
 * removes. Creating a topic goes through a first-time popup and a login check before the editor
 * opens.
 */
package com.cytevan.community.activitys

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.cytevan.community.R
import com.cytevan.community.content.intents.CreateTopicIntent
import com.cytevan.community.presenter.GroupPresenter
import com.cytevan.community.presenter.GroupProtocol
import com.cytevan.community.view.fragments.GroupTopicListFragment
import com.cytevan.community.view.popupwindows.CreateTopicPopupWindow
import com.cytevan.core.business_center.activity.ActivityVideoPlayerManager
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider
import com.cytevan.core.business_center.content.RankType
import com.cytevan.core.business_center.model.view_model.community.GroupBean
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.StatusBarUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.anims.ZoomOutPageTransformer
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.business_center.widgets.banner.MJBBannerView
import com.cytevan.core.business_center.widgets.listener.AutoChangeTitleColorListener
import com.cytevan.core.business_center.widgets.listener.OnOffsetChangedImpl
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.image.CircleBorderOption
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlinx.android.synthetic.main.activity_group.*
import kotlin.LazyThreadSafetyMode

class GroupActivity : NewBaseMvpActivity<GroupProtocol.Presenter>(), GroupProtocol.View, IActivityVideoPlayerManagerProvider {

    companion object {
        /**
         * Preference key holding the id of the banner the user last closed; a banner whose id
         * matches is kept hidden.
         */
        private const val KEY_BANNER_ID = "bannerId"

        /**
         * Starts this screen for a group, passing the id under "groupID", the same key that
         * groupId reads back.
         */
        @JvmStatic
        fun goActivity(activity: Activity, groupId: String) {
            val intent = Intent(activity, GroupActivity::class.java)
            FillIntent.fillIntentArguments(intent, "groupID" to groupId)
            activity.startActivity(intent)
        }
    }

    /**
     * Read once on first use. A missing extra becomes an empty string, which is still passed to
     * both fragments and to both presenter loads.
     */
    val groupId: String by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra("groupID") ?: "" }
    /**
     * Filled in initView with "all" first and "best" second. ViewPager positions, onActivityResult
     * and TabTitleClickListener all rely on that order.
     */
    private var tabs = arrayListOf<TabInfo>()
    /**
     * Assigned in initView before it is added to the app bar; onDestroy uses it, so initView must
     * have run first.
     */
    private lateinit var changeToolBarTitleListener: OnOffsetChangedImpl

    /**
     * The preference flag defaults to true and is set to false straight after the popup is shown,
     * so the popup appears only once. The editor opens when that popup is dismissed, and later
     * calls open the editor directly.
     */
    private fun createTopic() {
        if (XSharePreferencesUtil.getBoolean("SHOW_CREATE_TOPIC", true)) {
            CreateTopicPopupWindow(this).apply {
                setOnDismissListener {
                    gotoTopicActivity()
                }
                show()
            }
            XSharePreferencesUtil.put("SHOW_CREATE_TOPIC", false)
        } else {
            gotoTopicActivity()
        }
    }

    /**
     * Builds a 25dp avatar. With no user it stays empty, so the caller can set its own image, as
     * the trailing "more" entry does.
     */
    private fun getPopularityView(userModel: UserModel? = null) : UserAvatarView {
        return UserAvatarView(context).apply {
            layoutParams = LinearLayout.LayoutParams(XDensityUtil.dp2px(25f), XDensityUtil.dp2px(25f))
            userModel?.apply {
                setAvatar(avatar.m.url,
                        verified_type,
                        UserAvatarView.MaskSize.small)
            }
        }
    }

    /**
     * 去发帖页
     */
    private fun gotoTopicActivity() {
        // The editor opens only after a successful login and only when the presenter already holds
        // groupBean. Before the group has loaded, a tap does nothing past the login check.
        UserDataUtil.getInstance().onLoginIsSuccessClick(this, object : UserDataUtil.UserIsLoginInterface {
            override fun LoginSuccess() {
                presenter.groupBean?.apply {
                    CreateTopicActivity.goActivity(this@GroupActivity,
                            CreateTopicIntent(groupId, title, icon),
                            false,
                            350)
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页")
                            .pageParam("版块列表页")
                            .action("点击发帖入口")
                            .actionParam("页面名称", "版块列表页")
                            .actionParam("版块名称", title)
                            .isOutpoint("1")
                            .build())
                }
            }
        })
    }

    /**
     * 初始化 Indicator 和 Fragment
     */
    private fun initIndicatorFragment() {
        // The indicator starts on tab 0 and is bound to vpData; title clicks go to
        // TabTitleClickListener, which only logs an event.
        tpiIndicator.apply {
            setStroke(Paint.Join.BEVEL, Paint.Cap.BUTT)
            init(0, tabs, vpData)
            setOnTitleClickListener(TabTitleClickListener)
        }
        vpData.apply {
            // A limit of 2 with two pages keeps both fragments alive, so switching tabs does not
            // rebuild either list.
            offscreenPageLimit = 2
            adapter = MJBFragmentPagerAdapter(supportFragmentManager).setTabInfos(tabs)
            setPageTransformer(true, ZoomOutPageTransformer())
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Keeps the indicator in step when the user swipes instead of tapping a title.
                override fun onPageSelected(position: Int) {
                    tpiIndicator.setCurrentTab(position)
                }
            })
        }
    }

    override fun initPresenter(): GroupPresenter {
        return GroupPresenter(this)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_group
    }

    override fun setWindowSystemBar(): Boolean {
        return true
    }

    override fun initView() {
        setTitle("版块详情")
        // In the collapsed state the toolbar shows the group title, a divider and the btn_web_back
        // icon. The intermediate and expanded states clear the title, hide the divider and use the
        // white icon. The title falls back to empty if the group has not loaded yet.
        changeToolBarTitleListener = object : AutoChangeTitleColorListener(mActivity) {
            override fun changeCollapsed() {
                super.changeCollapsed()
                title = presenter.groupBean?.title ?: ""
                this@GroupActivity.toolbar.showLine(true)
                this@GroupActivity.toolbar.setNavigationIcon(R.drawable.btn_web_back)
            }

            override fun changeIntermediate() {
                super.changeIntermediate()
                title = ""
                this@GroupActivity.toolbar.showLine(false)
                this@GroupActivity.toolbar.setNavigationIcon(R.drawable.btn_web_back_white)
            }

            override fun changeExpanded() {
                super.changeExpanded()
                title = ""
                this@GroupActivity.toolbar.showLine(false)
                this@GroupActivity.toolbar.setNavigationIcon(R.drawable.btn_web_back_white)
            }
        }

        //设置状态栏颜色为透明
        StatusBarUtil.setStatusBarColor(this,
                XCompat.getColor(applicationContext, com.cytevan.core.business_center.R.color.transparent)
        )
        //设置全屏布局标记
        setLayoutFullScreenFlag(true)
        //构建Indicate和Fragment
        tabs.clear()
        // Both tabs pass 0 as the first argument; only the fragment's topic type differs.
        tabs.add(TabInfo(
                0,
                "全部内容",
                GroupTopicListFragment.newInstance(groupId,
                        GroupTopicListFragment.Companion.TopicType.ALL))
        )
        tabs.add(TabInfo(
                0,
                "精华帖",
                GroupTopicListFragment.newInstance(groupId,
                        GroupTopicListFragment.Companion.TopicType.BEST))
        )
        ablAppbar.addOnOffsetChangedListener(changeToolBarTitleListener)
        initIndicatorFragment()
        // Dismissed only by onLoadGroupSuccess or onLoadGroupFail; the banner result does not
        // close it.
        showProgressDialogLoading()
        ivCreateTopic.setOnClickListener { createTopic() }
        // Both loads use the same groupId, and each reports through its own callback.
        presenter.loadBanner(groupId = groupId)
        presenter.loadGroup(groupId = groupId)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the "out" event in onPause, so each visit logs an enter and an exit,
        // including returns from other screens.
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("版块列表页")
                .pageParam(groupId)
                .action("enter")
                .build())
    }

    override fun onPause() {
        super.onPause()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("版块列表页")
                .pageParam(groupId)
                .action("out")
                .build())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches and clears the toolbar listener. The video manager is released only if
        // provideManager ever created one.
        ablAppbar.removeOnOffsetChangedListener(changeToolBarTitleListener)
        changeToolBarTitleListener.clear()
        videoPlayerManager?.destroyFromLifecycle()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results only to the fragment on the current page; the other tab does not
        // receive them.
        tabs[vpData.currentItem].fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onLoadBannerSuccess(bannerModel: BannerModel) {
        // A banner with a new id appears again even after an earlier banner was closed.
        if (XSharePreferencesUtil.getString(KEY_BANNER_ID, "") == bannerModel.banner_id) {
            ivAdCancel.visibility = View.GONE
            bvGroupBanner.visibility = View.GONE
        } else {
            ivAdCancel.visibility = View.VISIBLE
            ivAdCancel.setOnClickListener {
                EventStatisticsUtil.onUMEvent("closeAdOnGroupPage")
                ivAdCancel.visibility = View.GONE
                bvGroupBanner.visibility = View.GONE
                // Storing the id keeps this same banner hidden on later visits.
                XSharePreferencesUtil.putString(KEY_BANNER_ID, bannerModel.banner_id)
            }
            bvGroupBanner.apply {
                // The height follows the banner's ratio. The view gets a one-item list because
                // only one banner model arrives.
                setWidthHeightProportion(bannerModel.ratio)
                visibility = View.VISIBLE
                updateData(mutableListOf(bannerModel))
                setOnBannerItemClickListener(object : MJBBannerView.OnBannerItemClickListener {
                    override fun onItemClick(model: BannerModel, i: Int) {
                        EventStatisticsUtil.onEvent("clickAdOnGroupPage", "bannerID", model.banner_id)
                        RouteProxy.goActivity(mActivity, model.app_route)
                    }
                })
            }
            // The exposure event is logged only when the banner is actually shown.
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("圈子页面")
                    .action("社区feed流头部曝光")
                    .actionParam("BannerID", bannerModel.banner_id)
                    .actionParam("圈子ID", groupId)
                    .build())
        }
    }

    override fun onLoadGroupSuccess(groupBean: GroupBean) {
        dismissProgressDialog()
        ivIcon.load(groupBean.icon,
                CircleBorderOption(XResourcesUtil.getDimensionPixelSize(R.dimen.dp2),
                        XResourcesUtil.getColor(R.color.white)).apply { placeholder(R.drawable.rounded_bg) })
        tvTitle.text = groupBean.title
        tvDesc.text = groupBean.desc
        // Clearing first stops a repeated load from stacking avatars.
        llPopularity.removeAllViews()
        // Shows at most five popular users, then appends a "more" entry after the last one that
        // opens the popularity ranking. For example, 8 users give 5 avatars, with "more" added at
        // index 4. With no users the loop never runs, so no "more" entry appears.
        groupBean.popularityUsers.take(5).forEachIndexed { index, user ->
            llPopularity.addView(getPopularityView(user))
            if (index == groupBean.popularityUsers.take(5).size - 1) {
                llPopularity.addView(getPopularityView().apply {
                    setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.ic_popular_more))
                    // 人气榜入口
                    setOnClickListener {
                        RankingActivity.goActivity(mActivity, RankType.popularity, groupId)
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("版块列表页")
                                .action("点击人气榜入口")
                                .actionParam("版块名称", presenter.groupBean?.title ?: "")
                                .isOutpoint("1")
                                .build())
                    }
                })
            }
        }
    }

    override fun onLoadGroupFail() {
        // On failure only the dialog closes; the header views stay as the layout defines them.
        dismissProgressDialog()
    }

    private var videoPlayerManager : ActivityVideoPlayerManager? = null

    /**
     * 提供视频管理器
     */
    override fun provideManager(): ActivityVideoPlayerManager {
        // Created on the first request with looping playback and reused afterwards, which lets
        // onDestroy skip the release when it was never requested.
        if(videoPlayerManager == null){
            videoPlayerManager = ActivityVideoPlayerManager().apply {
                setLoop(true)
            }
        }
        return videoPlayerManager!!
    }
}
