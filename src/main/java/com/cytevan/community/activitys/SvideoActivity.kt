/*
 * Shows a vertically paged, full-screen feed of short videos, one item per page, with an action
 * panel, a comment dialog and a settings menu for the video on screen. The static goActivity
 * writes the video list to a memory and disk cache, then starts the screen with a start position
 * and an optional load-more handler; loadSvideoData reads that cache back, and onDestroy clears
 * it. The presenter owns the list and the current position: page swipes report to it through
 * setDataPosition, and it calls back into the View methods such as updateDataView,
 * notifyAdapterData and the various success callbacks. All pages share one
 * ActivityVideoPlayerManager, created lazily by provideManager. Its listener drives the action
 * panel's seek bar. Each page's holder gets its skin and touch listeners only while it is the
 * current page.
 */
package com.cytevan.community.activitys

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.presenter.SvideoPresenter
import com.cytevan.community.presenter.SvideoProtocol
import com.cytevan.community.view.adapters.SvideoAdapter
import com.cytevan.community.view.adapters.SvideoViewHolder
import com.cytevan.community.view.dialog.ShortVideoCommentDialog
import com.cytevan.community.view.views.SvideoActionView
import com.cytevan.community.view.views.SvideoPlayerSkinLayout
import com.cytevan.core.business_center.activity.ActivityVideoPlayerManager
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.utils.CacheHelper
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.HomeTabIndexShowedResourceSlotHelper
import com.cytevan.core.business_center.utils.OnMultiTouchListener
import com.cytevan.core.business_center.utils.OnViewPagerListener
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.StatusBarUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.Util
import com.cytevan.core.business_center.utils.ViewPagerLayoutManager
import com.cytevan.core.business_center.utils.cacheData
import com.cytevan.core.business_center.utils.diskCache
import com.cytevan.core.business_center.utils.subscribeBy
import com.cytevan.core.business_center.utils.svideo.LoadMoreHandler
import com.cytevan.core.business_center.widgets.window.DebugerOfHomeTabFeedWindowManager
import com.cytevan.core.support.utils.BackgroundTasks
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XNetUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widget.show
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widgets.smallbang.SmallBang
import com.cytevan.core.support.widgets.smallbang.SmallBangListener
import com.cytevan.media.video.listener.NormalVideoPlayerListener
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.MJBRouteIntercept
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.doOnEnd
import core.support.unsafeLazy
import java.io.Serializable
import java.lang.ref.SoftReference
import java.math.BigDecimal
import rx.Observable

/**
 * @description
 *    这里是小视频页面
 */
@MJBRoute("lorroro://group/short-video-detail")
class SvideoActivity : NewBaseMvpActivity<SvideoPresenter>(), SvideoProtocol.View, IActivityVideoPlayerManagerProvider {
    /**
     * Created on first access in initView, which hands it the presenter's list once; later changes
     * reach it only through the notify calls in notifyAdapterData, never by submitting again.
     */
    private val adapter by unsafeLazy { SvideoAdapter(this) }
    /**
     * Attached to the window in initView and used only by the praise action to play the burst
     * animation over ivBang.
     */
    private var vSmallBang: SmallBang? = null
    /**
     * One dialog is reused for every page: updateDataView refreshes it with the current video's id
     * and count, and while it is showing, taps on the video neither toggle the panels nor praise.
     */
    private var commentDialog: ShortVideoCommentDialog? = null
    /**
     * Keeps the last menu built by showSettingDialog so the success callbacks can dismiss it;
     * stays null until the menu is first opened, which the safe calls allow.
     */
    private var settingDialog: AlertDialog? = null
    /**
     * Backing field for provideManager; stays null until the first provideManager call, and
     * onDestroy touches it only if it was created.
     */
    private var videoPlayerManager: ActivityVideoPlayerManager? = null
    /**
     * Forwards player timing to the action panel: onTotalDuration sets the seek bar maximum and
     * onPlayingUpdate sets its progress, both in whole seconds. For a 30-second clip played 12
     * seconds in, the bar gets max 30 and progress 12.
     */
    private val normalVideoPlayerListener = object : NormalVideoPlayerListener() {
        override fun onPlayingUpdate(playingDurationInSecond: Int, playingProgress: BigDecimal?) {
            super.onPlayingUpdate(playingDurationInSecond, playingProgress)
            findViewById<SvideoActionView>(R.id.vAction)?.setSeekBarProgress(playingDurationInSecond)
        }

        override fun onTotalDuration(totalDurationInSecond: Int) {
            super.onTotalDuration(totalDurationInSecond)
            findViewById<SvideoActionView>(R.id.vAction)?.setSeekBarMax(totalDurationInSecond)
        }
    }

    /**
     * Returns false on every version; only the translucent status bar flag depends on the version
     * check.
     */
    override fun setWindowSystemBar(): Boolean {
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        return false
    }

    override fun onCreateViewLayoutId(): Int {
        // The window pixel format is set as a side effect of supplying the layout id, so it is
        // applied wherever the base class asks for the layout.
        window.setFormat(PixelFormat.TRANSLUCENT)
        return R.layout.activity_svideo
    }

    override fun initPresenter(): SvideoPresenter {
        return SvideoPresenter(this)
    }

    /**
     * Wires the screen once: the comment dialog and action panel callbacks, the paging
     * RecyclerView, the load-more footer and the player listener.
     */
    override fun initView() {
        StatusBarUtil.setStatusBarMode(this, false)
        StatusBarUtil.setStatusBarColorResource(this,  com.cytevan.svideo.R.color.transparent)
        vSmallBang = SmallBang.attach2Window(this)

        // Runs once per creation, so the mobile-network reminder is checked only when the screen
        // opens, not on every page.
        wifiNetToast()

        commentDialog = ShortVideoCommentDialog.create(mActivity).apply {
            // Writes the new count into the current bean as well as the panel, so the next
            // updateDataView for this video passes the updated count back to the dialog.
            setCommentCountChangeAction { count ->
                presenter.getCurrentSvideoData()?.commentCount = count
                this@SvideoActivity.findViewById<SvideoActionView>(R.id.vAction)?.updateCommentCount(count)
            }
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // Giving the header background a click listener makes it clickable, so taps on it stop
        // there instead of reaching the views beneath.
        findViewById<ImageView>(R.id.ivHeadBg).setOnClickListener(NoOpClickListener)

        findViewById<SvideoActionView>(R.id.vAction).setActionListener(object : SvideoActionView.ActionListener {
            override fun comment() {
                commentDialog?.show()
            }

            // Only animates: the burst plays over ivBang, which becomes visible on start and gets
            // the big heart drawable the first time it has none, and hides again on end.
            override fun praise() {
                vSmallBang?.bang(findViewById<ImageView>(R.id.ivBang), object : SmallBangListener {
                    override fun onAnimationStart() {
                        findViewById<ImageView>(R.id.ivBang).visibility = View.VISIBLE
                        if (findViewById<ImageView>(R.id.ivBang).drawable == null) {
                            findViewById<ImageView>(R.id.ivBang).setImageResource(R.drawable.icon_index_big_heart)
                        }
                    }

                    override fun onAnimationEnd() {
                        findViewById<ImageView>(R.id.ivBang).visibility = View.GONE
                    }
                })
            }
        })

        val recyclerView = findViewById<RecyclerView>(R.id.vRecyclerView)
        recyclerView.adapter = adapter
        adapter.submitList(presenter.svideoDataList)
        // Vertical ViewPagerLayoutManager, so each item fills the screen and a swipe moves by one
        // page.
        val viewPagerSnapLayoutManager = ViewPagerLayoutManager(this, RecyclerView.VERTICAL)
        viewPagerSnapLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
            }

            // Cleans the page that scrolls away: its touch listener goes, the shared manager stops
            // that player view, and its skin is hidden with the listener removed, so a reused
            // holder keeps no handlers from another video. setSkinListener attaches new ones for
            // the current page.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                getSvideoViewHolder(position)?.videoPlayerLayout?.apply {
                    setOnTouchListener(null)
                    provideManager().stop(this)
                }
                getSvideoViewHolder(position)?.svideoPlayerSkinLayout?.apply {
                    visibility = View.GONE
                    setActionListener(null)
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // The check against presenter.position skips a selection of the page already
                // current, so the swipe event, the panel reset and setDataPosition run only on a
                // real page change.
                if (position != presenter.position) {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                            .action("上下滑动切换视频")
                            .build())
                    findViewById<SvideoActionView>(R.id.vAction)?.clearData()
                    presenter.setDataPosition(position)
                    // getSvideoViewHolder() reads presenter.position at call time, so it runs
                    // after setDataPosition and sees whatever that call left there. The skin takes
                    // the opposite of the action panel: panel visible gives skin GONE, panel
                    // hidden gives skin VISIBLE.
                    getSvideoViewHolder()?.svideoPlayerSkinLayout?.visibility =
                            if (findViewById<SvideoActionView>(R.id.vAction).visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        })
        recyclerView.layoutManager = viewPagerSnapLayoutManager
        recyclerView.setHasFixedSize(true)
        // With no item animator, notifyItemChanged in notifyAdapterData rebinds the page without
        // the default change animation.
        recyclerView.itemAnimator = null

        findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).apply {
            // Both the load-more mode and auto load-more depend on the presenter having a
            // loadMoreHandler; the refresh argument is always false.
            setEnableMode(false, presenter.loadMoreHandler != null)
            setAutoLoadMore(presenter.loadMoreHandler != null)
            setFooterHeight(0f)
            // The footer state is finished before presenter.loadMore starts, and notifyAdapterData
            // finishes it again once data comes back.
            setMultiPurposeDelegate(null, null, {
                this@SvideoActivity.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).finishLoadMoreState()
                presenter.loadMore()
            })
        }

        // If no manager exists yet, provideManager creates and caches it here, so later calls
        // reach the same one that carries this listener.
        provideManager().setListener(normalVideoPlayerListener)
    }

    /**
     * A position rebinds one page, null rebinds everything; for example 3 calls
     * notifyItemChanged(3). Both paths then end the load-more state.
     */
    override fun notifyAdapterData(position: Int?) {
        position?.let {
            adapter.notifyItemChanged(it)
        } ?: run {
            adapter.notifyDataSetChanged()
        }
        findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout).finishLoadMoreState()
    }

    override fun onLoadLocalDataSuccess() {
        // scrollToPosition jumps without animation to the page the presenter holds as current,
        // normally the start position given at launch.
        findViewById<RecyclerView>(R.id.vRecyclerView).scrollToPosition(presenter.position)
    }

    /**
     * Dismisses the menu, reports RESULT_OK to the caller, and closes the screen after 2000 ms,
     * the same value passed to the toast, unless it is already finishing.
     */
    override fun onApprovalSvideoSuccess() {
        settingDialog?.dismiss()
        XToastUtil.showToast("已通过审核", 2000)
        setResult(Activity.RESULT_OK)
        BackgroundTasks.postDelayed(Runnable {
            if (!isFinishing) {
                finish()
            }
        }, 2000L)
    }

    override fun onPostHotFirstSuccess() {
        settingDialog?.dismiss()
        XToastUtil.showToast("移动到推荐区首位成功！")
    }

    override fun onPostHotSuccess() {
        settingDialog?.dismiss()
        // Records the new hot state through the presenter; showSettingDialog chooses between the
        // add and remove items by svideoBean.isHot.
        presenter.setHot(true)
        XToastUtil.showToast("加入成功！")
    }

    override fun onDeleteHotSuccess() {
        settingDialog?.dismiss()
        presenter.setHot(false)
        XToastUtil.showToast("移除成功！")
    }

    override fun onReportTopicSuccess() {
        settingDialog?.dismiss()
        XToastUtil.showToast("举报成功！")
    }

    /**
     * Same close sequence as onApprovalSvideoSuccess: dismiss, toast, RESULT_OK, then finish after
     * 2000 ms unless already finishing.
     */
    override fun onDeleteTopicSuccess() {
        settingDialog?.dismiss()
        XToastUtil.showToast("已删除", 2000)
        setResult(Activity.RESULT_OK)
        BackgroundTasks.postDelayed(Runnable {
            if (!isFinishing) {
                finish()
            }
        }, 2000L)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both the comment dialog and ShareUtil, whatever the request code.
        commentDialog?.onActivityResult(requestCode, resultCode, data)

        ShareUtil.getInstance().onActivityResult(this, requestCode, resultCode, data)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun updateDataView() {
        presenter.getCurrentSvideoData()?.let { svideoBean ->
            val ivShare = findViewById<ImageView>(R.id.ivShare)
            // The touch area is widened by 20 dp only when the icon is first revealed, so repeated
            // calls do not widen it again.
            if (ivShare.visibility == View.GONE) {
                ivShare.visibility = View.VISIBLE
                XViewUtil.expandViewTouchDelegate(ivShare, XDensityUtil.dp2px(20f))
            }
            findViewById<ImageView>(R.id.ivShare).setOnClickListener {
                ShareUtil.getInstance().openShareWindow(this, svideoBean.snsShareEntity)
            }

            val ivSetting = findViewById<ImageView>(R.id.ivSetting)
            ivSetting.apply {
                if (visibility == View.GONE) {
                    visibility = View.VISIBLE
                    XViewUtil.expandViewTouchDelegate(ivSetting, XDensityUtil.dp2px(20f))
                }
            }
            findViewById<ImageView>(R.id.ivSetting).setOnClickListener {
                showSettingDialog(svideoBean)
            }

            // Binding and playback are skipped while the bean still has isNeedUpdate set; a bean
            // built by goActivity(activity, topicId) starts that way, so nothing plays for it
            // until a call where the flag is false.
            if (!svideoBean.isNeedUpdate) {
                findViewById<SvideoActionView>(R.id.vAction).initData(svideoBean)
                // Deferred with post so the holder lookup runs after work already queued on the
                // RecyclerView, such as a pending layout; setSkinListener runs only after play is
                // called.
                findViewById<RecyclerView>(R.id.vRecyclerView).post {
                    getSvideoViewHolder()?.videoPlayerLayout?.let {
                        provideManager().play(svideoBean.id, it, svideoBean.video)
                    }
                    setSkinListener()
                }
            }

            // Aspect values in (0, 0.67] choose mode 0 and all others mode 1. A 9:16 clip gives
            // 0.5625, so mode 0; a 16:9 clip gives about 1.78, so mode 1; an unknown value of 0
            // also falls to mode 1.
            if (svideoBean.widthHeightRadio > 0 && svideoBean.widthHeightRadio <= 0.67) {
                provideManager().setRenderMode(0)
            } else {
                provideManager().setRenderMode(1)
            }

            commentDialog?.refresh(svideoBean.id)
            commentDialog?.initCommentCount(svideoBean.commentCount, true)

            //埋点
            HomeTabIndexShowedResourceSlotHelper.instance.pushShowedResourceSlot(
                    ResourceSlotType.HRecommendShortVideoTopic.slotType, svideoBean.id)

            // The debug feed counter is updated only while that debug window is running.
            if (DebugerOfHomeTabFeedWindowManager.getInstance().isStarted) {
                DebugerOfHomeTabFeedWindowManager.getInstance().updateRecordCount()
            }
        }
    }

    /**
     * The first call creates the manager with render mode 1 and looping on, then caches it;
     * updateDataView later replaces the render mode for each video.
     */
    override fun provideManager(): ActivityVideoPlayerManager {
        return videoPlayerManager ?: ActivityVideoPlayerManager().apply {
            setRenderMode(1)
            setLoop(true)
        }.also {
            videoPlayerManager = it
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the current page's player is resumed; if its holder is not laid out, nothing
        // happens.
        getSvideoViewHolder()?.videoPlayerLayout?.resumeFromLifecycle()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                .pageParam(presenter.getCurrentTopicId())
                .action("enter")
                .time(System.currentTimeMillis())
                .build())
    }

    /**
     * Pauses the current page's player and logs an out event with the topic id and time, matching
     * the enter event in onResume.
     */
    override fun onPause() {
        super.onPause()

        getSvideoViewHolder()?.videoPlayerLayout?.pauseFromLifecycle()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                .pageParam(presenter.getCurrentTopicId())
                .action("out")
                .time(System.currentTimeMillis())
                .build())
    }

    /**
     * Teardown order matters: the listener is cleared before the manager is destroyed so no
     * progress callbacks reach the panel. Using the field instead of provideManager avoids
     * creating a manager during teardown. clearData drops the cached list written by goActivity.
     */
    override fun onDestroy() {
        super.onDestroy()

        findViewById<SvideoActionView>(R.id.vAction)?.onDestroy()
        getSvideoViewHolder()?.videoPlayerLayout?.release()
        commentDialog?.destroy()
        videoPlayerManager?.setListener(null)
        videoPlayerManager?.destroyFromLifecycle()
        clearData()
    }

    /**
     * Swaps the skin and the action panel so that exactly one is visible; if the current holder is
     * not found, the apply block is skipped and neither view changes.
     */
    private fun changeActionViewShow() {
        getSvideoViewHolder()?.svideoPlayerSkinLayout?.apply {
            if (this@SvideoActivity.findViewById<SvideoActionView>(R.id.vAction).visibility == View.VISIBLE) {
                visibility = View.VISIBLE
                this@SvideoActivity.findViewById<SvideoActionView>(R.id.vAction).visibility = View.GONE
            } else {
                visibility = View.GONE
                this@SvideoActivity.findViewById<SvideoActionView>(R.id.vAction).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds the per-video menu, ignoring rapid repeated taps. Admins get items chosen by isHot
     * and isApproval; other users get delete on their own video and report otherwise. For example,
     * an admin on a hot video with isApproval false sees four items: move to top, remove hot,
     * report, delete.
     */
    private fun showSettingDialog(svideoBean: SvideoBean) {
        if (Util.isFastClick()) {
            return
        }

        val builder = XAlertDialogUtil.createAlertDialog(context)
        // A when with only true and false branches as an expression means admin is a non-null
        // Boolean.
        val actionAndTexts: Array<Pair<String, () -> Unit>> = when (UserDataUtil.getInstance().admin) {
            true -> {
                if (svideoBean.isHot) {
                    if (svideoBean.isApproval) {
                        arrayOf(
                                "移动到推荐区首位" to { presenter.postHotFirst(svideoBean.id) },
                                "移除热帖推荐" to { presenter.deleteHot(svideoBean.id) },
                                "通过审核" to { presenter.approvalSvideo(svideoBean.id) },
                                "举报" to { presenter.reportTopic(svideoBean.id) },
                                "删除" to { deleteDialog(svideoBean.id) }
                        )
                    } else {
                        arrayOf(
                                "移动到推荐区首位" to { presenter.postHotFirst(svideoBean.id) },
                                "移除热帖推荐" to { presenter.deleteHot(svideoBean.id) },
                                "举报" to { presenter.reportTopic(svideoBean.id) },
                                "删除" to { deleteDialog(svideoBean.id) }
                        )
                    }
                } else {
                    if (svideoBean.isApproval) {
                        arrayOf(
                                "加入热帖推荐" to { presenter.postHot(svideoBean.id) },
                                "通过审核" to { presenter.approvalSvideo(svideoBean.id) },
                                "举报" to { presenter.reportTopic(svideoBean.id) },
                                "删除" to { deleteDialog(svideoBean.id) }
                        )
                    } else {
                        arrayOf(
                                "加入热帖推荐" to { presenter.postHot(svideoBean.id) },
                                "举报" to { presenter.reportTopic(svideoBean.id) },
                                "删除" to { deleteDialog(svideoBean.id) }
                        )
                    }
                }
            }
            false -> {
                // Ownership is decided by comparing the author uid with the logged-in user's uid.
                when (svideoBean.author.uid == UserDataUtil.getInstance().userData.uid) {
                    true -> {
                        arrayOf(
                                "删除" to { deleteDialog(svideoBean.id) }
                        )
                    }
                    false -> {
                        arrayOf(
                                "举报" to { presenter.reportTopic(svideoBean.id) }
                        )
                    }
                }
            }
        }
        // Labels and actions come from the same pairs, so the tapped index selects its own lambda;
        // getOrNull ignores an index outside the array.
        builder.setItems(actionAndTexts.map { it.first }.toTypedArray()) { _, which ->
            actionAndTexts.getOrNull(which)?.let { actionAndText ->
                actionAndText.second()
            }
        }
        // Stored before showing so any success callback from the chosen action can dismiss it.
        settingDialog = builder.create()
        settingDialog?.show()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setSkinListener() {
        getSvideoViewHolder()?.svideoPlayerSkinLayout?.setActionListener(object : SvideoPlayerSkinLayout.ActionListener {
            // One-time swipe hint: shown only if the CLICK_SLIDE flag is unset and the shared
            // overlay is hidden. The flag is saved at once, so the hint never reappears. Timeline:
            // fully visible for 3000 ms, fading over 500 ms, then both views GONE; tapping the
            // image hides it early.
            override fun showSlideGif() {
                val isClickSlide = XSharePreferencesUtil.getBoolean(CLICK_SLIDE, false)
                val flPraiseGifLayout = findViewById<FrameLayout>(R.id.flPraiseGifLayout)
                val ivSlideGif = findViewById<ImageView>(R.id.ivSlideGif)
                if (!isClickSlide && flPraiseGifLayout.visibility == View.GONE) {
                    flPraiseGifLayout.visibility = View.VISIBLE
                    flPraiseGifLayout.alpha = 1f
                    ivSlideGif.visibility = View.VISIBLE
                    ivSlideGif.show(R.drawable.gif_svideo_slide, Options.getWebpOptions().apply { loopCount = 1 })
                    ivSlideGif.setOnClickListener {
                        flPraiseGifLayout.visibility = View.GONE
                        ivSlideGif.visibility = View.GONE
                    }
                    ObjectAnimator.ofFloat(flPraiseGifLayout, "alpha", 1f, 0f).setDuration(500).doOnEnd {
                        flPraiseGifLayout.visibility = View.GONE
                        ivSlideGif.visibility = View.GONE
                    }.also {
                        it.startDelay = 3000
                        it.start()
                    }
                    XSharePreferencesUtil.putBoolean(CLICK_SLIDE, true)
                }
            }

            // One-time double-tap hint on the same overlay, guarded by DOUBLE_CLICK_PRAISE:
            // visible for 2000 ms, fades over 500 ms, and has no tap-to-close. Because both hints
            // require the overlay to be GONE, only one can be on screen at a time.
            override fun showPraiseGif() {
                val flPraiseGifLayout = findViewById<FrameLayout>(R.id.flPraiseGifLayout) ?: return
                val ivPraiseGif = findViewById<ImageView>(R.id.ivPraiseGif)
                val isDoubleClickPraise = XSharePreferencesUtil.getBoolean(DOUBLE_CLICK_PRAISE, false)
                if (!isDoubleClickPraise && flPraiseGifLayout.visibility == View.GONE) {
                    flPraiseGifLayout.visibility = View.VISIBLE
                    flPraiseGifLayout.alpha = 1f
                    ivPraiseGif.visibility = View.VISIBLE
                    ivPraiseGif.show(R.drawable.gif_svideo_praise, Options.getWebpOptions().apply { loopCount = 1 })
                    ObjectAnimator.ofFloat(flPraiseGifLayout, "alpha", 1f, 0f).setDuration(500).doOnEnd {
                        flPraiseGifLayout.visibility = View.GONE
                        ivPraiseGif.visibility = View.GONE
                    }.also {
                        it.startDelay = 2000
                        it.start()
                    }
                    XSharePreferencesUtil.putBoolean(DOUBLE_CLICK_PRAISE, true)
                }
            }

            override fun showRecommendProductDialog() {
                // Only when the panel has a recommended product dialog does this switch from the
                // skin to the panel and open it.
                if (findViewById<SvideoActionView>(R.id.vAction).hasRecommendProductDialog()) {
                    getSvideoViewHolder()?.svideoPlayerSkinLayout?.visibility = View.GONE
                    findViewById<SvideoActionView>(R.id.vAction).visibility = View.VISIBLE
                    findViewById<SvideoActionView>(R.id.vAction).showRecommendProductDialog()
                }
            }

            // Logs each loop of playback as a page event for the current topic.
            override fun playCount(count: Int) {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                        .pageParam(presenter.getCurrentTopicId())
                        .action("视频循环播放")
                        .build())
            }

            override fun seekTime(begin: String, end: String) {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                        .pageParam(presenter.getCurrentTopicId())
                        .action("拖动进度条")
                        .actionParam("timeWhenDragBegin", begin)
                        .actionParam("timeWhenDragEnd", end)
                        .build())
            }

            override fun clickPause(time: String) {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                        .pageParam(presenter.getCurrentTopicId())
                        .action("点击暂停")
                        .actionParam("timeWhenStop", time)
                        .build())
            }
        })
        // touchCount 1 toggles the skin and panel; touchCount 2 logs a double tap and praises the
        // current video. Both are blocked while the comment dialog shows, and a null dialog counts
        // as not showing: isShowing?.not() is then null and ?: true lets the praise through.
        getSvideoViewHolder()?.videoPlayerLayout?.setOnTouchListener(object : OnMultiTouchListener() {
            override fun onMultiTouch(v: View, event: MotionEvent, touchCount: Int) {
                if (touchCount == 1) {
                    val isCommentShowing = commentDialog?.isShowing ?: false
                    if (!isCommentShowing) {
                        changeActionViewShow()
                    }
                } else if (touchCount == 2) {
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("帖子详情页-视频")
                            .pageParam(presenter.getCurrentTopicId())
                            .action("双击视频")
                            .build())
                    if (commentDialog?.isShowing?.not() ?: true) {
                        presenter.getCurrentSvideoData()?.let { findViewById<SvideoActionView>(R.id.vAction).praise(it) }
                    }
                }
            }
        })
    }

    /**
     * Deletion needs confirmation: only the confirm button's callback calls deleteTopic, and
     * cancel has no callback.
     */
    private fun deleteDialog(topicId: String) {
        XAlertDialogUtil.myAlertDialog(mActivity,
                XResourcesUtil.getString(R.string.deletetopic_title),
                "取消", null, "确定", object : XAlertDialogUtil.Callback {
            override fun getCallback() {
                presenter.deleteTopic(topicId)
            }
        })
    }

    /**
     * Shows the mobile-data reminder at most once per hour of use on mobile networks. The stored
     * time, in seconds, is replaced on every non-Wi-Fi entry. With a stored 1000 and a current
     * 4700, the gap of 3700 exceeds 3600 and the toast shows. With a current 3000, there is no
     * toast, yet 3000 is stored, which restarts the hour. The default of 0 makes the first check
     * show it.
     */
    private fun wifiNetToast() {
        if (!XNetUtil.isWifi(this)) {
            val time = (System.currentTimeMillis() / 1000).toInt()
            val wifiUseTime = XSharePreferencesUtil.getInteger(WIFI_TOAST_TIME, 0)
            if (time - wifiUseTime > 60 * 60) {
                XToastUtil.showToast("正使用移动网络，请注意流量消耗")
            }
            XSharePreferencesUtil.putInteger(WIFI_TOAST_TIME, (System.currentTimeMillis() / 1000).toInt())
        }
    }

    /**
     * Defaults to the presenter's current position; returns null when that page has no laid-out
     * holder or the holder is of another type.
     */
    private fun getSvideoViewHolder(position: Int = presenter.position): SvideoViewHolder? {
        return findViewById<RecyclerView>(R.id.vRecyclerView)
                .findViewHolderForAdapterPosition(position) as? SvideoViewHolder
    }

    companion object {
        /**
         * Preference keys for the reminder time and the two one-time hints.
         */
        private const val WIFI_TOAST_TIME = "WIFI_TOAST_TIME"
        private const val DOUBLE_CLICK_PRAISE = "DOUBLE_CLICK_PRAISE"
        private const val CLICK_SLIDE = "CLICK_SLIDE"
        /**
         * Cache key under which goActivity's list is kept in both the memory and disk caches.
         */
        private const val KEY_DATA_LIST = "KEY_DATA_LIST"
        /**
         * Intent extra names for the start page and the load-more handler.
         */
        const val KEY_POSITION = "position"
        const val KEY_HANDLER = "handler"
        @JvmStatic
        fun clearData() {
            CacheHelper.asyncRemove(KEY_DATA_LIST)
        }

        @MJBRouteIntercept
        @JvmStatic
        fun interceptRoute(activity: Activity, intent: Intent): Boolean {
            intent.extras?.let { bundle ->
                if (bundle.containsKey("id")) {
                    goActivity(activity, bundle.getString("id", ""))
                }
            }
            return true
        }

        @JvmOverloads
        @JvmStatic
        fun goActivity(activity: Activity?, topicId: String, requestCode: Int = 0) {
            val data = SvideoBean(topicId).apply {
                isNeedUpdate = true
            }
            goActivity(activity, arrayListOf(data), 0, null, requestCode)
        }

        @JvmStatic
        fun goActivity(activity: Activity?, dataList: List<SvideoBean>, position: Int, loadMoreHandler: LoadMoreHandler? = null, requestCode: Int = 0) {
            if (!Util.isFastClick() && activity != null) {
                saveData(dataList)
                val intent = Intent(activity, SvideoActivity::class.java).apply {
                    FillIntent.fillIntentArguments(this,
                            KEY_POSITION to position,
                            KEY_HANDLER to loadMoreHandler
                    )
                }
                if (requestCode != -1000) {
                    activity.startActivityForResult(intent, requestCode)
                } else {
                    activity.startActivity(intent)
                }
            }
        }

        @JvmStatic
        fun loadSvideoData(callBack: (dataList: List<SvideoBean>?) -> Unit) {
            Observable.unsafeCreate<List<SvideoBean>>(Observable.OnSubscribe<List<SvideoBean>> { subscriber ->
                // memory cache first, disk cache as fallback
                @Suppress("UNCHECKED_CAST")
                val list = (cacheData[KEY_DATA_LIST]?.get() as? List<SvideoBean>)
                        ?: diskCache.getAsObject(KEY_DATA_LIST) as? List<SvideoBean>
                subscriber.onNext(list)
                subscriber.onCompleted()
            }).compose(RxHelper.applySchedule()).onTerminateDetach().subscribeBy({ list ->
                callBack.invoke(list)
            }, {
                callBack.invoke(null)
            })
        }

        @JvmStatic
        fun saveData(dataList: List<SvideoBean>) {
            // The cast throws right in the caller unless the runtime list is Serializable; the
            // arrayListOf list built by goActivity(activity, topicId) passes.
            val serializable = dataList as Serializable
            Observable.unsafeCreate<Unit>(Observable.OnSubscribe<Unit> { subscriber ->
                cacheData[KEY_DATA_LIST] = SoftReference(serializable)
                diskCache.put(KEY_DATA_LIST, serializable)
                subscriber.onNext(null)
                subscriber.onCompleted()
            }).compose(RxHelper.applySchedule()).onTerminateDetach().subscribeBy()
        }
    }
}
