/*
 * Hosts the home screen's top tab bar: once the presenter delivers a navigator list, each entry
 * becomes a child fragment in a ViewPager, labelled by a SlidingTabLayout. The `currentPosition`
 * field is shared by the page listener, the search-hint update and the tab-name lookup, and
 * decides which tab is active. Page changes and tab taps also log statistics. Page changes switch
 * the message entry and the gift icons on or off. Results from the photo and video pickers are
 * routed here into the cropper or into topic creation. A home pop-up ad is shown once its bitmap
 * has loaded.
 */
package com.cytevan.fragments.index

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.cytevan.activity.CommunityMessageActivity
import com.cytevan.activity.R
import com.cytevan.community.activitys.CreateOpusActivity
import com.cytevan.community.activitys.CreateTopicActivity
import com.cytevan.community.content.intents.CreateTopicIntent
import com.cytevan.community.view.dialogs.PostContentPickerDialog
import com.cytevan.core.business_center.MJLOVE
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.dialog.NewUserTipDialog
import com.cytevan.core.business_center.dialog.VipIntroduceDialog
import com.cytevan.core.business_center.extra.activity.photo_picker.PhotoPickerActivity
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.fragment.MainMVPFragmentCompat
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.TabFragmentDelegate
import com.cytevan.core.business_center.listeners.OnTopClickCallback
import com.cytevan.core.business_center.model.pojo.slot.HNavViewModel
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.OnlineParametersModel
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.TakePhotosUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.adapter.MJBFragmentPagerAdapter
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XFragmentUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.HomeTabRecommendFragment
import com.cytevan.mall.util.PointUtil
import com.cytevan.presenter.HomeTabPresenter
import com.cytevan.presenter.HomeTabProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.cytevan.utils.UserMessageCountHelper
import com.cytevan.views.dialogs.HomeBannerDialog
import com.cytevan.views.widgets.BadgePointUtil
import com.cytevan.core.support.widgets.BadgeView
import core.support.unsafeLazy
import java.util.Locale
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Acts as the MVP view for HomeTabPresenter and forwards top clicks to the current page.
 * `initView` must run before any lazy view field is read, because those fields all resolve through
 * the lateinit `contentView`.
 */
class HomeTabFragment : MainMVPFragmentCompat<HomeTabProtocol.Presenter>(), HomeTabProtocol.View, OnTopClickCallback {

    /**
     * Child pages implement this so that `refreshAllFragments` can ask each of them to reload.
     */
    interface HomeTabRefreshProtocol {
        fun onHomeTabRefresh()
    }

    companion object {
        /**
         * Argument key whose int value overrides the start tab in `initTitleIndicator`. It is
         * applied after the mall-direct rule, so it wins over that rule.
         */
        const val KEY_DEFAULT_DISPLAY_TAB = "HomeTabFragment:KEY_DEFAULT_DISPLAY_TAB"
        /**
         * Once this is true in preferences, `showNewUserGift` hides both gift views for good.
         */
        private const val KEY_NEW_USER_GIFT_CLOSE = "NEW_USER_GIFT_CLOSE"
        /**
         * Holds the id of the last pop-up banner that was shown, so the same banner is not shown
         * again.
         */
        private const val KEY_BANNER_ID = "BANNER_ID"
        /**
         * The two request codes below are used by the post picker to start the photo or video
         * picker, and `onActivityResult` branches on them.
         */
        private const val REQUEST_CODE_PICK_PHOTO = 10000
        private const val REQUEST_CODE_PICK_VIDEO = 20000
    }


    /**
     * Each view is looked up on first use. Reading one before `initView` assigns `contentView`
     * throws, because `contentView` is lateinit.
     */
    private val titleIndicator by unsafeLazy { contentView.findViewById<SlidingTabLayout>(R.id.vTitleIndicator) }
    private val ivNewUserGift by unsafeLazy { contentView.findViewById<ImageView>(R.id.ivNewUserGift) }
    private val ivNewUserGiftClose by unsafeLazy { contentView.findViewById<ImageView>(R.id.ivNewUserGiftClose) }
    private val ivVipIntroduceGift by unsafeLazy { contentView.findViewById<ImageView>(R.id.ivVipIntroduceGift) }
    private val viewPager by unsafeLazy { contentView.findViewById<ViewPager>(R.id.vViewPager) }
    private val ivPostContent by unsafeLazy { contentView.findViewById<ImageView>(R.id.iv_post_content) }
    private val ivMessage by unsafeLazy { contentView.findViewById<ImageView>(com.cytevan.mall.R.id.ivMessage) }
    private val flMessage by unsafeLazy { contentView.findViewById<ViewGroup>(R.id.flMessage) }

    /**
     * Both dialogs are built on first use and then reused, so a dialog is only ever created once
     * for each fragment instance.
     */
    private val newUserTipDialog by unsafeLazy { NewUserTipDialog(mActivity) }
    private val vipIntroduceDialog by unsafeLazy { VipIntroduceDialog(mActivity) }

    /**
     * This index into the presenter's navigators is the single source for the active tab. It
     * starts from `getHomeTabIndex`, is adjusted in `initTitleIndicator`, and is then kept in step
     * by `onPageSelected`.
     */
    private var currentPosition = 0 //当前滑动到的tab

    private lateinit var contentView: View
    /**
     * Holds the navigator names used as child fragment tags. They let the next
     * `initTitleIndicator` call remove the old pages, and they supply the tab_name value in
     * statistics.
     */
    private val childFragmentTags = mutableListOf<String>()

    /**
     * Set while the user drags the pager; only then does onPageSelected log the swipe hit. A tab
     * tap changes the page (and calls onPageSelected) before onTabSelect, with no drag.
     */
    private var pageDragged = false

    /**
     * Maps the code of the navigator at `currentPosition` to a statistics page name. A null
     * presenter, an index out of range or an unlisted code all fall to the last name. That last
     * name is also what `onPageSelected` checks before it shows the gift icons.
     */
    private fun getTabPageName(): String {
        return when (presenter?.navigators?.getOrNull(currentPosition)?.code) {
            "HOME_MALL" -> "首页-商城tab"
            "HOME_COMMUNITY" -> "首页-社区tab"
            "HOME_FOLLOW" -> "首页-关注tab"
            "HOME_RECOMMEND" -> "首页-推荐tab"
            else -> "App首页_6.0&6.0后"
        }
    }

    /**
     * Cached copy of the preference, so `onResume` can spot a change and redraw the tab titles.
     */
    private var showRecommend = true

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_home_tab

    override fun getPageName() = "首页"

    override fun getPageParam(): String? = null

    override fun initPresenter() = HomeTabPresenter(this)

    override fun initView(contentView: View) {
        this.contentView = contentView
        // Reads the stored value up front, so the first `onResume` does not treat the default as a
        // change.
        showRecommend = XSharePreferencesUtil.getBoolean("PreferenceKey_ShowRecommend", true)
        ivNewUserGift.setOnClickListener {
            // The close button is only visible after `showNewUserGift(true)`. In that state a tap
            // on the icon goes straight to the gift page. Otherwise the tap opens the tip dialog.
            if (ivNewUserGiftClose.isShown) {
                NewUserTipDialog.goGiftWebActivity(activity)
            } else {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页").action("新人礼包icon点击").build())
                newUserTipDialog.showDialog()
            }
        }
        ivNewUserGiftClose.setOnClickListener {
            NewUserTipDialog.goGiftWebActivity(activity)
            // Stores the closed flag, so later `showNewUserGift` calls hide the icon even when the
            // presenter still allows it.
            XSharePreferencesUtil.put(KEY_NEW_USER_GIFT_CLOSE, true)
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页").action("新人礼包叉叉点击").isOutpoint("0").build())
        }
        ivVipIntroduceGift.setOnClickListener {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页").action("点击首页右下角超级会员悬浮图标").build())
            vipIntroduceDialog.showDialog()
        }
        // Sets the starting tab before any navigators exist. `initTitleIndicator` may later
        // replace it with the mall tab, the argument tab or a fallback.
        currentPosition = presenter.getHomeTabIndex()
        // The 8dp badge over the message icon is kept in `ivMessagePoint` and filled by
        // `getUnReadMsgCount`.
        ivMessagePoint = BadgePointUtil.getPoint(context, ivMessage, XDensityUtil.dp2px(8f), com.lorroro.im.R.color.red_ec6179)

        flMessage.setOnClickListener {
            // The listener only runs after the login check succeeds, so the message screen and its
            // statistics are reached only when the user is logged in.
            UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, object : UserDataUtil.UserIsLoginInterface {
                override fun LoginSuccess() {
                    CommunityMessageActivity.goActivity(mActivity!!)
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页").action("点击消息").isOutpoint("1").time(System.currentTimeMillis()).build())
                    EventStatisticsUtil.onUMEvent("clickMessageOnMyPage")
                }
            })
        }
    }

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate = TabFragmentDelegate(this, true, true)

    /**
     * Tab and ad loading start only after the view exists, because the presenter answers through
     * view methods that touch these views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.loadHomeTab()
        presenter.loadHomePopAd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This can run more than once, so the old pages are removed first. The new pages are then
     * built from `navigators`, the start tab is chosen, and the pager, the listener and the
     * indicator are rebuilt.
     */
    override fun initTitleIndicator(navigators: List<HNavViewModel>) {
        XLogUtil.log().i("[HomeTab] initTitleIndicator")
        // 清空缓存
        if (childFragmentTags.isNotEmpty()) {
            childFragmentTags.forEach {
                val fragment = childFragmentManager.findFragmentByTag(it)
                val ft = childFragmentManager.beginTransaction()
                if (fragment != null && fragment.isAdded) {
                    ft.remove(fragment)
                    // Commits each removal at once, so the old fragments are gone before
                    // `initOrderedShowFragments` looks tags up again.
                    ft.commitNowAllowingStateLoss()
                }
            }
        }

        val tabInfos = ArrayList<TabInfo>()
        val size = navigators.size
        // The factory tells the helper the page count, the entry index and a tag per index, and
        // builds a fragment for each index. The result is read as one fragment per navigator
        // index.
        val ordFragments = XFragmentUtil.initOrderedShowFragments(hasSavedInstanceState(), object : XFragmentUtil.OrderedShowFragmentsFactory {
            override fun getFragmentManager() = childFragmentManager

            override fun getSize() = size

            override fun entryIndex() = presenter.getHomeTabIndex()

            override fun getTag(index: Int): String {
                // Tags are navigator names, so the removal loop above and later lookups match
                // pages by name. An index past the end gets an empty tag.
                return if (index < size) navigators[index].name else ""
            }

            override fun createFragment(index: Int): Fragment {
                // The code is upper-cased before matching, so lower-case codes still pick the
                // right page. A code not in the list gets `HomeTabIndexFragment`. A null code
                // throws.
                return when (navigators[index].code!!.uppercase(Locale.ROOT)) {
                    "HOME_RECOMMEND" -> HomeTabRecommendFragment.newInstance()
                    "HOME_MALL" -> HomeTabMallRecommendFragment.newInstance()
                    "HOME_COMMUNITY" -> CommunityFragment.newInstance(false)
                    "HOME_FOLLOW" -> HomeTabFollowFragment.newInstance()
                    else -> HomeTabIndexFragment.newInstance()
                }
            }

        }, true)
        childFragmentTags.clear()
        // Builds the tab list and the tag list in the same order as `ordFragments`, so index i
        // means the same page in the adapter, the indicator and the statistics.
        ordFragments.forEachIndexed { index, _ ->
            tabInfos.add(TabInfo(index, navigators[index].name, ordFragments[index]))
            childFragmentTags.add(navigators[index].name)
        }
        //更新当前选中的 tab pos
        //如果直接显示商城tab，则将 currentPosition 改成 mall 的位置
        if (presenter.isShowMallDirectly()) {
            val mallIndex = navigators.indexOfFirst { it.code == "HOME_MALL" }
            // If no navigator has the HOME_MALL code, the index is -1, and `currentPosition` keeps
            // its earlier value.
            if (mallIndex != -1) {
                currentPosition = mallIndex
            }
        }
        //覆写当前选中的 tab pos
        if (arguments?.containsKey(KEY_DEFAULT_DISPLAY_TAB) == true) {
            currentPosition = arguments!!.getInt(KEY_DEFAULT_DISPLAY_TAB, presenter.getHomeTabIndex())
        }
        //当计算出的当前选中的pos超出范围时（ position >= size ),将 currentPosition 为 index，避免抛出 IndexOutOfBoundsException
        if (currentPosition >= size) {
            currentPosition = presenter.getHomeTabIndex()
        }
        val pagerAdapter = MJBFragmentPagerAdapter(childFragmentManager).apply { this.setTabInfos(tabInfos) }
        // Clears listeners left from an earlier call, so repeated calls do not stack page
        // listeners.
        viewPager.clearOnPageChangeListeners()
        viewPager.adapter = pagerAdapter

        // Asks the pager to keep every page alive. With 4 tabs the limit is 3. For one tab the
        // value is 0, and ViewPager raises any value below 1 to its default of 1.
        viewPager.offscreenPageLimit = size - 1
        // The start item is set before the listener is added, so the listener does not fire for
        // it. That is why `updateOnlineParameter` is called again near the end of this method.
        viewPager.currentItem = currentPosition
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // DRAGGING sets the flag and IDLE clears it. SETTLING leaves it alone, so after a
                // swipe `onPageSelected`, which fires while settling, still sees true.
                if (state != ViewPager.SCROLL_STATE_SETTLING) pageDragged = state == ViewPager.SCROLL_STATE_DRAGGING
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {

                XLogUtil.log().i("[HomeTabFragment] = onPageSelected position : $position")
                // Read before `currentPosition` changes, so a swipe is logged under the page name
                // of the tab being left.
                val tabPageName = getTabPageName()

                currentPosition = position
                //刷新关键字
                updateOnlineParameter(onlineParameters)
                //清除首页信息流的消息数
                MessageFactory.getInstance().cleanCount(MessageType.homeFeed)
                hideFollowRedPoint()
                //如果是手动滑动才进行埋点
                if (pageDragged) {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(tabPageName).action("左右滑动切换顶部tab")
                            .actionParam("tab_name", childFragmentTags.getOrNull(currentPosition) ?: "")
                            .actionParam("tab_location", "$currentPosition")
                            .build())
                }

                // Evaluated after `currentPosition` is updated, so the check applies to the newly
                // selected tab.
                when (getTabPageName()) {
                    "首页-社区tab" -> flMessage.visibility = View.VISIBLE
                    else -> flMessage.visibility = View.GONE
                }
                //6.0以后
                if (getTabPageName() == "App首页_6.0&6.0后") {
                    if (presenter.enableShowNewUserGift()) {
                        showNewUserGift(presenter.enableShowNewUserGiftClose())
                    } else {
                        hideNewUserGift()
                    }
                    if (presenter.enableShowVipIntroduceGift()) {
                        showVipIntroduceGift()
                    } else {
                        hideVipIntroduceGift()
                    }
                } else {
                    hideNewUserGift()
                    hideVipIntroduceGift()
                }
            }
        })

        // Hands the pager and the titles to the indicator. Each name first passes through
        // `XTextUtil.replaceRecommend`.
        titleIndicator.setViewPager(viewPager, tabInfos.map { XTextUtil.replaceRecommend(it.name) }.toTypedArray())
        titleIndicator.currentTab = currentPosition
        titleIndicator.notifyDataSetChanged()
        titleIndicator.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                // The page name is read at tap time. When the tap has already changed the page
                // through `onPageSelected`, the name is that of the tapped tab.
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(getTabPageName()).action("点击顶部tab栏")
                        .actionParam("tab_name", childFragmentTags.getOrNull(position) ?: "")
                        .actionParam("tab_location", "$position")
                        .build())
            }
        })
        updateOnlineParameter(onlineParameters)

        ivPostContent.setOnClickListener { checkLoginAndShowPostDialog() }
        // Asks the presenter for the follow message count. The answer comes back through
        // `showFollowRedPoint` or `hideFollowRedPoint`.
        presenter.checkFollowMsgCount()
    }

    /**
     * 对于当前选中的 fragment ，可以进行进一步处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The current recommend page gets every result first, whatever the result code or request
        // code. The handling below runs after that.
        val pagerAdapter = viewPager.adapter as? MJBFragmentPagerAdapter
        val currentFragment = pagerAdapter?.getItem(viewPager.currentItem)
        if (currentFragment is HomeTabRecommendFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data)
        }
        // A cancelled or failed result goes to the superclass, and none of the branches below run.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when {
            requestCode == REQUEST_CODE_PICK_PHOTO -> {
                val selectedPhotos = data?.getStringArrayExtra("ResultKey:SelectedPhotoList")
                // Only the first selected photo is used. It is sent to the cropper, and the crop
                // result comes back through the `isCropImageActivityResult` branch.
                val imagePath = selectedPhotos?.firstOrNull()
                if (!imagePath.isNullOrEmpty()) {
                    activity?.takeIf { !it.isFinishing }?.let {
                        TakePhotosUtil.cropImage(it, imagePath)
                    }
                }
            }
            requestCode == REQUEST_CODE_PICK_VIDEO -> {
                val videoPath = data?.getStringExtra("ResultKey:SelectedVideo")
                if (data == null || videoPath.isNullOrEmpty()) return

                // If the thumbnail is missing or empty, the video path is used as the cover. The
                // duration is multiplied by 1000, so 15 becomes 15000.
                val coverPath = data.getStringExtra("ResultKey:SelectedVideoThumbnail") ?: ""
                val duration = data.getLongExtra("ResultKey:SelectedVideoDuration", 0L)
                activity?.takeIf { !it.isFinishing }?.let {
                    val intent = CreateTopicIntent.getDefault().apply {
                        videoUploadBean = CreateTopicActivity.VideoUploadBean(if (coverPath.isNotEmpty()) coverPath else videoPath, videoPath, duration.toInt() * 1000)
                    }
                    CreateTopicActivity.goActivity(it, intent, false, -1000)
                }
            }
            // A crop result opens work creation with the cropped image. A null image is passed on
            // as an empty string.
            TakePhotosUtil.isCropImageActivityResult(requestCode) -> {
                val image = TakePhotosUtil.onCropImageActivityResult(requestCode, resultCode, data)
                activity?.takeIf { !it.isFinishing }?.let {
                    CreateOpusActivity.goActivity(it, image ?: "")
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        val pagerAdapter = viewPager.adapter as? MJBFragmentPagerAdapter
        // Passes the hidden state to the visible child page, because the child does not get it
        // from this fragment's own transition.
        val currentFragment = pagerAdapter?.getItem(viewPager.currentItem)
        currentFragment?.onHiddenChanged(hidden)
        super.onHiddenChanged(hidden)
        // The first time the fragment is shown, the user's extra attributes load once. After that,
        // `onResume` reloads them on each resume.
        if (!isExtraAttributeLoaded && !hidden) {
            isExtraAttributeLoaded = true
            presenter.loadUserExtraAttribute()
        }

    }

    private var isExtraAttributeLoaded: Boolean = false

    override fun onResume() {
        super.onResume()
        // The unread count is fetched only while this fragment is visible, so hidden tabs make no
        // request.
        if (isVisible) {
            getUnReadMsgCount()
        }
        val showRecommend = XSharePreferencesUtil.getBoolean("PreferenceKey_ShowRecommend", true)
        if (this.showRecommend != showRecommend) {
            this.showRecommend = showRecommend
            refreshTitleLayout()
        }

        if (isExtraAttributeLoaded) {
            presenter.loadUserExtraAttribute()
        }
    }

    /**
     * Sets the tab titles again from the presenter's navigators and keeps the indicator on the
     * page the pager already shows. No page is recreated.
     */
    fun refreshTitleLayout() {
        titleIndicator.setViewPager(viewPager, presenter?.navigators?.map { XTextUtil.replaceRecommend(it.name) }?.toTypedArray())
        titleIndicator.currentTab = viewPager.currentItem
        titleIndicator.notifyDataSetChanged()
    }

    /**
     * Skips logged-out users. Otherwise it refreshes the message counts and shows the community
     * timeline count on the badge. The call throws if the fragment is detached, because `context`
     * is forced non-null.
     */
    fun getUnReadMsgCount() {
        if (!UserDataUtil.getInstance().loginStatus) {
            return
        }
        UserMessageCountHelper.updateUserMessageCount(context!!, {
            PointUtil.setPoint(UserMessageCountHelper.getCommunityTimelineCount(), ivMessagePoint)
        }, null)
    }

    /**
     * Built on the first post tap and reused after that, so its click listener is only set once.
     */
    private var postContentPickerDialog: PostContentPickerDialog? = null

    private fun checkLoginAndShowPostDialog() {
        UserDataUtil.getInstance().onLoginIsSuccessClick(context, object : UserDataUtil.UserIsLoginInterface {
            override fun LoginSuccess() {
                showPostContentPicker()
            }
        })
    }

    private fun showPostContentPicker() {
        // Returns without doing anything when the fragment is detached or its activity is
        // finishing, so no dialog is attached to a dead window.
        if (context == null || activity == null) return
        if (activity!!.isFinishing) return
        if (null == postContentPickerDialog) {
            postContentPickerDialog = PostContentPickerDialog(context!!)
            postContentPickerDialog?.clickListener = DialogInterface.OnClickListener { _, which ->
                when (which) {
                //发布图文动态/晒单
                    0 -> PhotoPickerActivity.goActivityForResult(activity!!, REQUEST_CODE_PICK_PHOTO, true, 200)
                //发布视频微讨论
                    1 -> PhotoPickerActivity.goActivityForResult(activity!!, REQUEST_CODE_PICK_VIDEO, true, 300)
                //发布普通微讨论
                    2 -> CreateTopicActivity.goActivity(activity!!, CreateTopicIntent.getDefault(), false, -1000)
                }
            }
        }
        postContentPickerDialog?.show()
    }

    /**
     * Goes through every adapter position. It calls `instantiateItem` for each position and
     * refreshes the pages that implement `HomeTabRefreshProtocol`. Other pages are skipped.
     */
    override fun refreshAllFragments() {
        XLogUtil.log().i("[HomeTab] refreshAllFragments")
        for (i in 0 until (viewPager.adapter?.count ?: 0)) {
            val fragment = viewPager.adapter?.instantiateItem(viewPager, i)
            if (fragment is HomeTabRefreshProtocol) {
                XLogUtil.log().i("[HomeTab] refreshAllFragments pos : $i")
                fragment.onHomeTabRefresh()
            }
        }
    }

    /**
     * Passes the top click only to the current page, and only if that page implements the
     * callback.
     */
    override fun topClick() {
        val pagerAdapter = viewPager.adapter as? MJBFragmentPagerAdapter
        val currentFragment = pagerAdapter?.getItem(viewPager.currentItem)
        if (currentFragment is OnTopClickCallback) {
            currentFragment.topClick()
        }
    }

    /**
     * A stored closed flag overrides the presenter, and both views stay hidden. The tip dialog
     * opens by itself only the first time, because the flag is set false before the dialog is
     * shown.
     */
    override fun showNewUserGift(showClose: Boolean) {
        if (XSharePreferencesUtil.getBoolean(KEY_NEW_USER_GIFT_CLOSE, false)) {
            ivNewUserGiftClose.visibility = View.GONE
            ivNewUserGift.visibility = View.GONE
            return
        }

        ivNewUserGiftClose.visibility = if (showClose) View.VISIBLE else View.GONE
        ivNewUserGift.visibility = View.VISIBLE

        if (XSharePreferencesUtil.getBoolean(MJLOVE.MyPreferencesKey.NEW_USER_TIP, true)) {
            XSharePreferencesUtil.putBoolean(MJLOVE.MyPreferencesKey.NEW_USER_TIP, false)
            newUserTipDialog.showDialog()
        }
    }

    /**
     * Created in `initView` over the message icon. It is null until then.
     */
    var ivMessagePoint: BadgeView? = null

    /**
     * The dot is always placed on the first tab, index 0. `onPageSelected` clears it on every page
     * change.
     */
    override fun showFollowRedPoint() {
        titleIndicator.showDot(0)
    }

    override fun hideFollowRedPoint() {
        titleIndicator.hideMsg(0)
    }

    override fun hideNewUserGift() {
        ivNewUserGift.visibility = View.GONE
        ivNewUserGiftClose.visibility = View.GONE
    }

    override fun showVipIntroduceGift() {
        ivVipIntroduceGift.visibility = View.VISIBLE
    }

    override fun hideVipIntroduceGift() {
        ivVipIntroduceGift.visibility = View.GONE
    }

    /**
     * Only the first banner is used. A blank id, or an id equal to the stored last-shown id, ends
     * the method. The bitmap loads on an IO thread and is delivered on the main thread.
     */
    override fun onLoadingHomePopAdSuccess(advertisingModel: AdvertisingModel) {
        advertisingModel.banners?.getOrNull(0)?.let { banner ->
            if (banner.banner_id.isNullOrBlank()) return
            if (XSharePreferencesUtil.getString(KEY_BANNER_ID, "") == banner.banner_id) return
            mActivity?.takeIf { !it.isFinishing }?.let {
                XImageLoader.get()
                        .loadBitmapAsync(it, banner.image)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .serviceSubscribeBy(
                                onNext = { bitmap ->
                                    if (isVisible && XSharePreferencesUtil.getBoolean(banner.banner_id, false)) {
                                        XSharePreferencesUtil.putString(KEY_BANNER_ID, banner.banner_id)
                                        XSharePreferencesUtil.putBoolean("PreferencesKey_HomeIndexShowedAd", true)
                                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(getPageName()).action("曝光banner广告")
                                                .actionParam("location", "弹窗广告")
                                                .actionParam("活动ID", banner.banner_id)
                                                .build())
                                        if (!it.isFinishing) {
                                            HomeBannerDialog(it, banner).let {
                                                it.setAdImageBitmap(bitmap)
                                                it.show()
                                            }
                                        }
                                    }
                                    XSharePreferencesUtil.putBoolean(banner.banner_id, true)
                                },
                                onError = { _, _ ->
                                    XLogUtil.log().i("loadBitmapAsync onError")
                                }
                        )
            }
        }
    }

    /**
     * The last model received is kept here, so page changes can apply it again without waiting for
     * a new one.
     */
    private var onlineParameters: OnlineParametersModel? = null

    override fun updateOnlineParameter(onlineParameters: OnlineParametersModel?) {
        XLogUtil.log().i("updateOnlineParameter : ${onlineParameters?.toString()} , currentPosition : $currentPosition")
        this.onlineParameters = onlineParameters
        val navigators = presenter?.navigators
        // Picks the search text by the current tab code: community, mall, or home for any other
        // code. Example: on a HOME_MALL tab, `mall_search_text` reaches the mall page. A null
        // model is only stored, and no page is updated.
        val currentTabName = navigators?.getOrNull(currentPosition)?.code ?: "HOME"
        onlineParameters?.let {
            val mallSearchText = when (currentTabName) {
                "HOME_COMMUNITY" -> it.community_search_text ?: ""
                "HOME_MALL" -> it.mall_search_text ?: ""
                else -> it.home_search_text ?: ""
            }

            ((viewPager.adapter as? MJBFragmentPagerAdapter)?.getItem(viewPager.currentItem))?.let { currentFragment ->
                when (currentFragment) {
                    is HomeTabMallRecommendFragment -> {
                        currentFragment.updateSearchHits(mallSearchText)
                    }
                    is CommunityFragment -> {
                        currentFragment.updateSearchHits(mallSearchText)
                    }
                }
            }
        }
    }

    /**
     * Moves only the indicator highlight, not the pager. An out-of-range position is ignored. With
     * 4 tabs, position 4 does nothing.
     */
    fun resetCurrentTab(position: Int) {
        if (position >= 0 && position < titleIndicator.tabCount) {
            titleIndicator.currentTab = position
        }
    }
}
