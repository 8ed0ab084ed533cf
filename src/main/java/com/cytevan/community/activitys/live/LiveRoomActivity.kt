/*
 * Runs the viewer side of a live-streaming room. The room ID arrives as an intent extra and is
 * used to enter the room, load its goods and send the exit call. When the enter call succeeds,
 * initTXVideo picks one of two layouts: a replay card for an ended room, or the player stream with
 * gift, goods popup and follow prompts for a running one. Lifecycle callbacks manage audio focus
 * and pause or resume the player. They also hide the floating mini-player when the screen returns,
 * and cancel the delayed runnables this screen posted.
 */
package com.cytevan.community.activitys.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.obrania.LivePlayerView
import com.obrania.core.OnEventListener
import com.obrania.core.OnFloatingListener
import com.cytevan.community.R
import com.cytevan.community.R2
import com.cytevan.community.view.LiveHeadView
import com.cytevan.community.view.LiveRoomFooterView
import com.cytevan.community.view.LiveRoomHeadView
import com.cytevan.community.view.fragment.LiveRoomActionFragment
import com.cytevan.community.view.popupwindows.LiveChoseView
import com.cytevan.community.view.popupwindows.LiveGoodsPopupWindow
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.content.LiveActionEnum
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.fragment.LiveRoomBlankFragment
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.sources.LiveDataSource
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.InputTextMsgDialog
import com.cytevan.core.support.adapter.MYFragmentPagerAdapter
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widget.load

import core.support.unsafeLazy

/**
 * Acts as the player's OnEventListener, so the player's state callbacks toggle the cover image and
 * the tip text here. Views marked with ButterKnife's BindView are injected by the base activity
 * and are read only from initAllData onward.
 */
class LiveRoomActivity : BusinessBaseActivity(), OnEventListener {
    @BindView(R2.id.intro_layout)
    lateinit var lyMain: FrameLayout

    @BindView(R2.id.intro_vp)
    lateinit var viewPager: ViewPager

    @BindView(R2.id.live_play_view)
    lateinit var livePlayerView: LivePlayerView

    @BindView(R2.id.iv_bg)
    lateinit var ivBg: ImageView

    @BindView(R2.id.tv_tip)
    lateinit var tvTip: TextView

    /**
     * Time in milliseconds of the last "buying" chat message. Starting at 0 means the first goods
     * click always sends one.
     */
    private var addCartTime = 0L

    /**
    直播结束标识
     */
    internal var isEndLive = false

    /**
     * Read from the intent on first access. It is the same ID that goActivity stores under the
     * "liveRoomID" key.
     */
    private val roomID by unsafeLazy {
        intent.getStringExtra("liveRoomID")
    }

    companion object {
        /**
         * 跳转直播详情页面
         */
        @JvmStatic
        fun goActivity(activity: Activity, liveRoomID: String) {
            // The room ID must go under "liveRoomID", the key that roomID reads back.
            BaseActivity.startGoActivity(
                    activity,
                    Intent(activity, LiveRoomActivity::class.java)
                            .putExtra("liveRoomID", liveRoomID)
            )
        }
    }

    override fun setWindowSystemBar(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the screen stays awake from the first frame while the
        // stream plays.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateViewLayoutId(): Int = R.layout.liveroom_main

    override fun findViewByIds() {

    }

    /**
     * Loads the room and its goods, wires the pager and overlays, and sets how taps outside the
     * goods popup behave.
     */
    override fun initAllData() {
        ivBg.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.live_bg))

        // Camera switching and beauty are host-only actions, so a viewer's footer hides them.
        // Their callbacks below are left empty.
        liveFooterView.setShowActionView(View.GONE, LiveActionEnum.camera)
        liveFooterView.setShowActionView(View.GONE, LiveActionEnum.beauty)

        val fragments = mutableListOf<Fragment>()
        fragments.add(LiveRoomBlankFragment.newInstance())
        fragments.add(liveRoomActionFragment)
        // Page 0 is a blank fragment and page 1 holds the chat and action UI. Selecting item 1
        // opens the room on the action page.
        viewPager.adapter = MYFragmentPagerAdapter(supportFragmentManager, fragments)
        viewPager.currentItem = 1
        lyMain.addView(liveHeadCloseView.view)
        lyMain.addView(liveFooterView.getLiveImView())
        getRoom(roomID)
        getRoomGoods(roomID, false)
        // Raises the overlay container above its siblings so the header and chat views are not
        // covered by the player.
        lyMain.bringToFront()
        // In an ended room, a tap outside the goods popup closes the whole screen. In a live room,
        // it only dismisses the popup.
        mLiveGoodsPopupWindow.setSpaceCloseListener { if (isEndLive) finish() else mLiveGoodsPopupWindow.dismiss() }
    }

    override fun initListener() {
        liveRoomActionFragment.setIMActionListener(imActionListener(this))

        liveFooterView.setActionListener(object : LiveRoomFooterView.ActionListener {
            override fun comment() {
                liveRoomActionFragment.showEditDialog()
            }

            override fun praise() {
                liveRoomActionFragment.addHeart()
                EventStatisticsUtil.onUMEvent("clickPraiseButtonOnLiveRoomPage")
            }

            override fun share() {
                EventStatisticsUtil.onUMEvent("clickShareButtonOnLiveRoomPage")
                // liveRoomModel is null until the enter call succeeds, so a share before then
                // passes a null entity.
                ShareUtil.getInstance().openShareWindow(mActivity, liveRoomModel?.sns_share_entity)
            }

            override fun showGoods() {
                EventStatisticsUtil.onUMEvent("clickGoodsButtonOnLiveRoomPage")

                // Showing a popup on a finishing activity would attach to a dead window, so it is
                // skipped. The goods are reloaded either way.
                if (!mActivity.isFinishing) mLiveGoodsPopupWindow.showAtLocation(lyMain, Gravity.CENTER, 0, 0)
                getRoomGoods(roomID, hideExplainingGoods = false)
            }

            override fun changeCamera() {}

            override fun liveBeauty() {}
        })

        liveHeadCloseView.setOnLiveHeadActionListener(object : LiveRoomHeadView.OnLiveHeadActionListener {
            override fun pause() {}

            // Sends the exit call before finishing so the server records the viewer leaving.
            override fun stop() {
                exitRoom()
                finish()
            }
        })

        mLiveGoodsPopupWindow.setOnAddToCartCompleteListener(object : LiveGoodsPopupWindow.OnLiveGoodsActionListener {
            override fun onClickGoods(goodsId: String, appRoute: String?) {
                // A missing route becomes an empty string, which is what clickGoods and RouteProxy
                // receive.
                clickGoods(goodsId, appRoute ?: "")
            }

            override fun onShowGoodsComplete(data: GoodsReferenceModel) {

            }
        })
        viewPager.addOnPageChangeListener(pageChangeListener())
        livePlayerView.setOnFloatingListener(object : OnFloatingListener {
            override fun onClick() {
                EventStatisticsUtil.onUMEvent("clickLiveFloatingWindow")
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an existing instance
                // of this screen, returning from a goods page to the room.
                startActivity(Intent(mActivity, LiveRoomActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }

            override fun close() {
                EventStatisticsUtil.onUMEvent("clickCloseButtonOnLiveFloatingWindow")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so ShareUtil can finish share flows that returned through an activity result.
        ShareUtil.getInstance().onActivityResult(mActivity, requestCode, resultCode, data)
    }

    /**
     * The first ready event hides the static cover and any error tip.
     */
    override fun onReady() {
        if (ivBg.visibility == View.VISIBLE) ivBg.visibility = View.GONE
        if (tvTip.visibility == View.VISIBLE) tvTip.visibility = View.GONE
    }

    override fun onLoading() {

    }

    override fun onBuffring(loadedPercentage: Int) {
        if (tvTip.visibility == View.VISIBLE) {
            tvTip.visibility = View.GONE
        }
    }

    /**
     * Errors are only logged and shown as the tip text; playback is not retried here.
     */
    override fun onError(errorMessage: String) {
        XLogUtil.log().d(errorMessage)
        if (tvTip.visibility == View.GONE) {
            tvTip.visibility = View.VISIBLE
        }
    }

    override fun onEnded() {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back sends the exit call but still falls through to the default handling, which closes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) run {
            exitRoom()
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        requestAudioForce()
        EventStatisticsUtil.onEventStart("timeOnLiveRoomPage")
        // Coming back from a goods page replaces the floating mini-player with the full player.
        if (livePlayerView.isShowFloatingLive()) {
            livePlayerView.hideFloatingLive()
        }
        livePlayerView.onResume()
    }

    override fun onStop() {
        super.onStop()
        EventStatisticsUtil.onEventEnd("timeOnLiveRoomPage")
        // While the mini-player floats, playback continues. Otherwise it pauses, unless the online
        // config value is exactly the string "true". The default "false" means it pauses.
        if (!livePlayerView.isShowFloatingLive()) {
            if (OnlineConfigUtil.getParams("live_play_when_background_enable", "false") != "true") {
                livePlayerView.onPause()
            }
        }
    }

    /**
     * Audio focus is released before teardown. The static draft text of the input dialog is
     * cleared so the next room does not inherit it.
     */
    override fun onDestroy() {
        abandonAudioForceRequest()
        super.onDestroy()
        InputTextMsgDialog.input = ""
        livePlayerView.onPause()
        livePlayerView.onDestroy()
        if (followRunnable != null) {
            // Each runnable is removed from the same view it was posted on (contentView and
            // lyMain); removing from a different view would not cancel it.
            contentView.removeCallbacks(followRunnable)
        }
        popupRunnable?.let { lyMain.removeCallbacks(it) }
    }

    private fun exitRoom() {
        // The response is ignored. The subscription is kept with the others in subscriptions.
        val subscription = LiveDataSource.Factory.get().postExit(roomID).subscribe(RxHelper.empty())
        subscriptions?.add(subscription)
    }

    /**
     * Shows a progress dialog that onFinish dismisses on both success and failure. On success the
     * model goes to initTXVideo and the room ID to the action fragment.
     */
    private fun getRoom(liveRoomID: String) {
        showProgressDialogMessage("加载中")
        val subscription = LiveDataSource.Factory.get().postEnterRoom(liveRoomID).serviceSubscribeBy(
                onSuccess = {
                    initTXVideo(it)
                    liveRoomActionFragment.setCommunityLiveId(liveRoomID)
                },
                onFinish = { dismissProgressDialog() })
        subscriptions?.add(subscription)
    }

    /**
     * The finish callback runs on all three outcomes: success, no data and error. On no data the
     * footer count becomes 0 and the popup gets null. hideExplainingGoods is applied only when the
     * load succeeds.
     */
    internal fun getRoomGoods(liveRoomID: String, hideExplainingGoods: Boolean, finish: (() -> Unit)? = null) {
        val subscription = LiveDataSource.Factory.get().getLiveRoomGoods(liveRoomID).serviceSubscribeBy(
                onSuccess = {
                    liveFooterView.setGoodsCount(it.size)
                    mLiveGoodsPopupWindow.setData(it, hideExplainingGoods)
                    finish?.invoke()
                },
                onDataNotFound = {
                    liveFooterView.setGoodsCount(0)
                    mLiveGoodsPopupWindow.setData(null)
                    finish?.invoke()
                },
                onError = { _, _ ->
                    finish?.invoke()
                }
        )
        subscriptions?.add(subscription)
    }

    internal var liveRoomModel: LiveRoomModel? = null
    /**
     * Returns without any change for a null model. status 2 is treated as an ended room
     * (isEndLive); any other status starts playback.
     */
    private fun initTXVideo(liveRoomModel: LiveRoomModel?) {
        if (liveRoomModel == null) {
            return
        }

        EventStatisticsUtil.onEvent("enterLiveRoomPage", "title", liveRoomModel.name)
        this.liveRoomModel = liveRoomModel

        if (liveRoomModel.status == 2) {
            isEndLive = true
            // An ended room plays nothing, so the player is destroyed and the host's cover image
            // is shown instead.
            livePlayerView.onDestroy()
            val url = liveRoomModel.cover.l.url
            ivBg.load(url)
            ivBg.visibility = View.VISIBLE
            liveChoseView.setLiveRoomData(liveRoomModel.host, liveRoomModel.watched_count, liveRoomModel.duration)
            // Clearing removes the overlays added in initAllData. Views are then added back in
            // drawing order, so the head views sit above the summary card.
            lyMain.removeAllViews()
            lyMain.addView(liveChoseView)
            lyMain.addView(liveHeadCloseView.view)
            liveHeadCloseView.setIsHost(false)
            val liveHeadView = LiveHeadView(mActivity, false)
            liveHeadView.setData(liveRoomModel.host)
            liveHeadView.hideWatchingCount()
            lyMain.addView(liveHeadView.view)
            // Posted to run after layout. It shows the popup only if goods are already loaded.
            // With touchSpaceDismiss(false) the popup stays open, and taps outside reach the
            // listener set in initAllData, which finishes the screen.
            lyMain.post(object : Runnable {
                override fun run() {
                    if (!mLiveGoodsPopupWindow.isEmpty) {
                        mLiveGoodsPopupWindow.clearColorDrawable()
                        mLiveGoodsPopupWindow.touchSpaceDismiss(false)
                        mLiveGoodsPopupWindow.showAtLocation(lyMain, Gravity.CENTER, 0, 0)
                    }
                }
            })
            getRoomGoods(roomID, hideExplainingGoods = true)
        } else {
            // The player receives 1 for "flv" and 0 for "rtmp". Any other value falls back to 1,
            // the same as "flv".
            val type = when (liveRoomModel.channel.play_url_type) {
                "flv" -> 1
                "rtmp" -> 0
                else -> 1
            }
            livePlayerView.startPlay(liveRoomModel.channel.play_url, type)
            livePlayerView.setOnEventListener(this)
            liveRoomActionFragment.setLiveRoomData(liveRoomModel)
            //加载左上角礼物显示
            liveRoomModel.gift?.let {
                liveHeadCloseView.showGift(it.gift_id, it.tip)
            }
            //加载商品半屏广告
            if (liveRoomModel.popup_goods != null) {
                // The runnable is kept in popupRunnable so onDestroy can cancel it if the screen
                // closes within the 2000 ms delay.
                lyMain.postDelayed(popupGoodsRunnable(liveRoomModel, this, liveRoomModel).also { popupRunnable = it }, 2000)
            }
        }
        //初始化当前房间元数据
        liveRoomModel.want_watch_count = liveRoomModel.watched_count
        // The follow prompt is scheduled 60 * 1000 = 60000 ms (one minute) after entering.
        if (needShowFollowWindow(liveRoomModel)) {
            followRunnable = followWindowRunnable(liveRoomModel, this, liveRoomModel)
            contentView.postDelayed(followRunnable, 60 * 1000)
        }
    }

    private var followRunnable: Runnable? = null
    private var popupRunnable: Runnable? = null
    /**
     * True only when all three hold. The host is not the signed-in user, is not already a friend,
     * and the room is not ended. Example: a viewer opening their own room gets false.
     */
    private fun needShowFollowWindow(liveRoomModel: LiveRoomModel): Boolean =
            liveRoomModel.host.uid != UserDataUtil.getInstance().userData.uid
            && !liveRoomModel.host.is_friend
            && liveRoomModel.status != 2

    private fun postAffiliateInfo(goodsId: String) {
        // Each ID falls back to 0 when it is missing or not numeric. Any 0 cancels the log, so a
        // host uid of "abc" posts nothing.
        val bUid = liveRoomModel?.host?.uid?.toIntOrNull() ?: 0
        val bType = 7
        val bTypeId = liveRoomModel?.room_id?.toIntOrNull() ?: 0
        val groupId = goodsId.toIntOrNull() ?: 0
        val salesGroupId = liveRoomModel?.host?.salesGroupId ?: 0
        if (salesGroupId != 0 && bUid != 0 && bTypeId != 0 && groupId != 0) {
            commonDataSource
                    .postAffiliateLog(bUid, groupId, bType, bTypeId, 3)
                    .subscribe(postAffiliateLogSubscriber())
        }
    }

    private val commonDataSource: CommonDataSource by unsafeLazy { CommonDataSource() }

    private val liveHeadCloseView: LiveRoomHeadView by unsafeLazy { LiveRoomHeadView(mActivity, false) }

    private val liveFooterView: LiveRoomFooterView by unsafeLazy { LiveRoomFooterView(mContext) }

    private val liveRoomActionFragment: LiveRoomActionFragment by unsafeLazy(liveRoomActionFragmentInit)

    private val liveChoseView: LiveChoseView by unsafeLazy { LiveChoseView(mContext) }

    private val mLiveGoodsPopupWindow: LiveGoodsPopupWindow by unsafeLazy {
        // Built lazily with the room ID, so roomID is read at that first access.
        LiveGoodsPopupWindow(this, roomID, false)
    }

    private var audioFocusRequest: AudioFocusRequest? = null
    private var audioAttributes: AudioAttributes? = null
    /**
     * Called from every onResume. API 26+ uses the cached AudioFocusRequest; older versions use
     * the listener-based call with STREAM_MUSIC.
     */
    private fun requestAudioForce() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestAudioForceForSdk26()
        } else {
            (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.requestAudioFocus(audioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun requestAudioForceForSdk26() {
        (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.apply {
            // The attributes and the request are built once and stored in their fields. Abandoning
            // on API 26+ needs the same request object that was used to request focus.
            val audioAttributes = audioAttributes
                    ?: AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build().also { audioAttributes = it }
            val listener = audioFocusChangeListener
            val audioFocusRequest = audioFocusRequest
                    ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(audioAttributes)
                            .setOnAudioFocusChangeListener(listener)
                            .build().also { audioFocusRequest = it }
            requestAudioFocus(audioFocusRequest)
        }
    }

    private val audioFocusChangeListener by unsafeLazy {
        object : AudioManager.OnAudioFocusChangeListener {
            override fun onAudioFocusChange(focusChange: Int) {
                // Only transient and permanent loss pause the player; any other focus change
                // leaves playback as it is. Focus is also given up, so the next onResume requests
                // it again.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                        || focusChange == AudioManager.AUDIOFOCUS_LOSS
                ) {
                    abandonAudioForceRequest()
                    livePlayerView.onPause()
                }
            }
        }
    }

    private fun abandonAudioForceRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            abandonAudioForceRequestForSdk26()
        } else {
            (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.abandonAudioFocus(audioFocusChangeListener)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun abandonAudioForceRequestForSdk26() {
        (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.apply {
            // If focus was never requested, the request field is null and nothing is abandoned.
            audioFocusRequest?.also {
                abandonAudioFocusRequest(it)
            }
        }

    }

    /**
     * Makes the overlay-permission dialog appear at most once for this activity instance. Later
     * clicks proceed even without the permission.
     */
    private var checkedOverlayWindowPermission = false
    /**
     * The first click on API 23+ without overlay permission only shows the dialog and does not
     * open the goods.
     */
    fun clickGoods(goodsId: String, appRoute: String) {

        var canShow = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(AppContextHelper.getContext()) && !checkedOverlayWindowPermission) {
            checkedOverlayWindowPermission = true
            AlertDialog.Builder(this, com.cytevan.core.business_center.R.style.MyAlertDialogStyle)
                    .setMessage("开启悬浮窗功能，边看商品边看直播！")
                    .setPositiveButton("去开启") { _, _ ->
                        startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName)))
                    }
                    .show()
            canShow = false
        }

        if (canShow) {
            val now = System.currentTimeMillis()

            // Integer division keeps whole seconds, so more than 5 whole seconds must pass.
            // Example: 5999 ms gives 5 - 5 = 0 and no message; 6000 ms gives 6 - 5 = 1 and a
            // message.
            if (((now - addCartTime) / 1000 - 5) > 0) {
                liveRoomActionFragment?.sendMessage("正在购买", "add_to_cart")
                addCartTime = System.currentTimeMillis()
            }

            EventStatisticsUtil.onUMEvent("clickGoodsOnLiveRoomPage")
            postAffiliateInfo(goodsId)
            RouteProxy.goActivity(mActivity, appRoute)
            // The mini-player is shown only when overlays are allowed. Without permission the
            // player stays in this activity, and onStop may pause it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AppContextHelper.getContext())) {
                livePlayerView.showFloatingLive()
            }
        }
    }

}
