/*
 * Runs the viewer side of a live-room screen. It reads a room ID from the launching intent and
 * asks the presenter to enter the room. It then either starts the stream or, for a room whose
 * status is 2, replaces the layout with an ended-live summary. Header, footer, goods popup, reward
 * shop and the action fragment report user actions through listeners wired in initView, which pass
 * them to the presenter or to each other. The presenter answers through the Protocol.View
 * callbacks and the player through OnEventListener. Lifecycle methods tie audio focus, the
 * floating mini player, coin refreshes and a delayed follow prompt to the activity's state.
 */
package com.cytevan.community.extra.page.live_room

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
import com.cytevan.community.extra.page.live_room.modal.RewardBean
import com.cytevan.community.extra.page.live_room.widget.RewardShopPopupWindow
import com.cytevan.community.model.pojo.RewardMessagePojo
import com.cytevan.community.view.LiveHeadView
import com.cytevan.community.view.LiveRoomFooterView
import com.cytevan.community.view.LiveRoomHeadView
import com.cytevan.community.view.fragment.LiveRoomActionFragment
import com.cytevan.community.view.popupwindows.LiveCloseView
import com.cytevan.community.view.popupwindows.LiveGoodsPopupWindow
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.content.LiveActionEnum
import com.cytevan.core.business_center.fragment.LiveRoomBlankFragment
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.utils.ShareUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.widgets.InputTextMsgDialog
import com.cytevan.core.support.adapter.MYFragmentPagerAdapter
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widget.load

import core.support.unsafeLazy

import kotlin.jvm.JvmStatic

/**
 * Acts as the presenter's view, the player's event listener and the reward shop's giving listener,
 * so all three callback sets arrive here on the same instance.
 */
class LiveRoomActivity : NewBaseMvpActivity<Protocol.Presenter>(), Protocol.View, OnEventListener, RewardShopPopupWindow.OnGivingRewardClickListener {

    @BindView(R2.id.lyMain) lateinit var lyMain: FrameLayout
    @BindView(R2.id.liveView) lateinit var livePlayerView:LivePlayerView
    @BindView(R2.id.tvTip) lateinit var tvTip:TextView

    @BindView(R2.id.viewPager) lateinit var viewPager: ViewPager
    @BindView(R2.id.ivBg) lateinit var ivBg: ImageView


    /**
     * Read lazily from the same extra key that goActivity writes, so an intent built any other way
     * yields null here.
     */
    private val roomID by unsafeLazy {
        intent.getStringExtra("IntentKey:RoomId")
    }

    internal val liveRoomActionFragment: LiveRoomActionFragment by unsafeLazy { LiveRoomActionFragment() }
    internal val liveHeadCloseView: LiveRoomHeadView by unsafeLazy { LiveRoomHeadView(mActivity, false) }
    internal val liveFooterView: LiveRoomFooterView by unsafeLazy { LiveRoomFooterView(mContext) }
    internal val liveCloseView: LiveCloseView by unsafeLazy { LiveCloseView(mContext) }

    /**
     * Created on first use with the room ID, so roomID must be present by the time initView first
     * touches the popup.
     */
    internal val mLiveGoodsPopupWindow:LiveGoodsPopupWindow by unsafeLazy { LiveGoodsPopupWindow(this@LiveRoomActivity,roomID!!,false ) }

    /**
     * Stays null until the reward shop is first opened, which is why every use goes through a safe
     * call.
     */
    private var popupRewardShop: RewardShopPopupWindow? = null



    /**
     * Set only when the entered room has status 2; it changes what tapping outside the goods popup
     * does, closing the whole screen instead of just the popup.
     */
    internal var isEndLive = false

    override fun setWindowSystemBar(): Boolean {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The keep-screen-on flag is set before super.onCreate so it is already on the window when
        // the base class builds the content.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.liveroom_main
    }

    override fun initPresenter(): Protocol.Presenter {
        return Presenter(this)
    }

    override fun initView() {
        ivBg.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.live_bg))

        // Camera, beauty and reward actions start hidden. Camera and beauty are not turned back on
        // anywhere in this class. Reward is shown later only for a live room that has rewards.
        liveFooterView.setShowActionView(View.GONE,LiveActionEnum.camera)
        liveFooterView.setShowActionView(View.GONE,LiveActionEnum.beauty)
        liveFooterView.setShowActionView(View.GONE,LiveActionEnum.reward)

        //viewpager
        val fragments = mutableListOf<Fragment>(LiveRoomBlankFragment.newInstance(), liveRoomActionFragment)

        // Page 0 is a blank fragment and page 1 holds the chat and action layer. Starting on page
        // 1 shows the interactive layer first, and swiping to page 0 leaves only the video
        // underneath.
        viewPager.adapter = MYFragmentPagerAdapter(supportFragmentManager, fragments)
        viewPager.currentItem = 1

        lyMain.addView(liveHeadCloseView.view)
        lyMain.addView(liveFooterView.liveImView)

        // Entering the room and loading goods run independently. enterRoomSuccess and
        // loadRoomGoodsSuccess may arrive in either order, and both write to the same footer and
        // goods popup.
        presenter.enterRoom()
        presenter.loadRoomGoods(false)

        lyMain.bringToFront()

        // The same outside-tap gesture has two meanings: while live it only closes the popup, but
        // once the room has ended the popup is the main content, so it finishes the activity.
        mLiveGoodsPopupWindow.setSpaceCloseListener {
            if(isEndLive){
                finish()
            }else{
                mLiveGoodsPopupWindow.dismiss()
            }
        }

        // Events coming from the chat layer. New goods and refresh requests both reload the goods
        // list with false. refresh skips the reload once the activity is finishing, so a late
        // callback does not touch views being torn down.
        liveRoomActionFragment.setIMActionListener(object : LiveRoomActionFragment.IMActionListener{
            override fun goodsAdd() {
                presenter.loadRoomGoods(false)
            }

            override fun enterRoom(data: EnterRoomModel?) {
                if(null != data){
                    // Turns an enter notice into a system chat line by putting the newcomer's
                    // nickname into a string resource, and tags the line with their uid.
                    liveRoomActionFragment.sendSystemMessage(String.format(getString(R.string.live_tips_1), data.nickname), data.uid)
                }
            }

            override fun popGoods(model: GoodsReferenceModel?) {
                if(null != model) {
                    mLiveGoodsPopupWindow.setPopUpData(model)
                    mLiveGoodsPopupWindow.showGoodsPopUpWindow()
                }
            }

            override fun addWatchCount(count: Int) {
                liveHeadCloseView.setWatchedCount(count)
            }

            override fun refresh(fromUser: Boolean) {
                if(!this@LiveRoomActivity.isFinishing){
                    presenter.loadRoomGoods(false)
                }
            }

        })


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
                ShareUtil.getInstance().openShareWindow(mActivity, liveRoomModel?.sns_share_entity)
            }

            override fun changeCamera() {
            }

            override fun liveBeauty() {
            }

            // The popup is shown immediately with whatever goods it already holds. The reload that
            // follows updates its contents when loadRoomGoodsSuccess arrives.
            override fun showGoods() {
                EventStatisticsUtil.onUMEvent("clickGoodsButtonOnLiveRoomPage")
                if(!mActivity.isFinishing){
                    mLiveGoodsPopupWindow.showAtLocation(lyMain, Gravity.CENTER, 0, 0)
                }
                presenter.loadRoomGoods(false)
            }

            override fun showReward() {
                showRewardListPopupWindow()
            }
        })


        // Stopping from the header leaves the room on the presenter before finishing, the same
        // order that onBackPressed uses.
        liveHeadCloseView.setOnLiveHeadActionListener(object : LiveRoomHeadView.OnLiveHeadActionListener {
            override fun stop() {
                presenter.exitRoom()
                finish()
            }

            override fun pause() {

            }
        })


        mLiveGoodsPopupWindow.setOnAddToCartCompleteListener(object :  LiveGoodsPopupWindow.OnLiveGoodsActionListener{
            override fun onShowGoodsComplete(data: GoodsReferenceModel) {

            }

            // A null route is turned into an empty string, so clickGoods always receives a
            // non-null route.
            override fun onClickGoods(goodsId: String, appRoute: String?) {
                clickGoods(goodsId,appRoute ?: "")
            }

        })

        viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

            }

        })



        // Tapping the floating mini player reopens this activity with CLEAR_TOP, bringing back the
        // instance below any screens started from it; closing the mini player only records an
        // event.
        livePlayerView.setOnFloatingListener(object :OnFloatingListener{
            override fun onClick() {
                EventStatisticsUtil.onUMEvent("clickLiveFloatingWindow")
                startActivity(Intent(this@LiveRoomActivity.mActivity,LiveRoomActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
            override fun close() {
                EventStatisticsUtil.onUMEvent("clickCloseButtonOnLiveFloatingWindow")
            }

        })
    }

    /**
     * addCartTime throttles the in-chat purchase notice; it starts at 0, so the first click always
     * sends it. checkedOverlayWindowPermission ensures the overlay prompt appears at most once per
     * activity instance.
     */
    private var addCartTime:Long = 0L
    private var checkedOverlayWindowPermission = false

    /**
     * Opens a product while keeping the stream visible in a floating window where the system
     * allows it. On Android 6 and later without overlay permission, the first click only shows a
     * dialog linking to the overlay settings and does nothing else. Later clicks go ahead even
     * without permission but skip the floating window.
     */
    fun clickGoods(goodsId: String, appRoute: String){

        var canDraw = true

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!Settings.canDrawOverlays(AppContextHelper.getContext()) && !checkedOverlayWindowPermission){
                canDraw = false
                checkedOverlayWindowPermission = true
                AlertDialog.Builder(this, com.cytevan.core.business_center.R.style.MyAlertDialogStyle)
                        .setMessage("开启悬浮窗功能，边看商品边看直播！")
                        .setPositiveButton("去开启") { _, _ ->
                            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName)))
                        }.show()

            }
        }

        if(canDraw) {
            // Whole seconds since the last notice must exceed 5, so at least 6000 ms must pass:
            // after 5999 ms, 5999/1000 - 5 = 0 and nothing is sent; after 6000 ms, 6 - 5 = 1 and
            // the notice goes out.
            if ((System.currentTimeMillis() - addCartTime) / 1000 - 5 > 0) {
                liveRoomActionFragment.sendMessage("正在购买", "add_to_cart")
                addCartTime = System.currentTimeMillis()
            }
            EventStatisticsUtil.onUMEvent("clickGoodsOnLiveRoomPage")
            presenter.reportAffiliateInfo(goodsId)
            RouteProxy.goActivity(mActivity, appRoute)

            // The mini player is shown after the product screen has been launched, so it floats
            // over that screen. Below Android 6 no overlay permission is checked.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if(Settings.canDrawOverlays(AppContextHelper.getContext())) {
                    livePlayerView.showFloatingLive()
                }
            }else{
                livePlayerView.showFloatingLive()
            }
        }

    }

    /**
     * Sets up the screen from the entered room. Status 2 takes the ended branch; any other status
     * starts playback. Both branches then may schedule the follow prompt. A null room changes
     * nothing.
     */
    private fun initTXVideo(room: LiveRoomModel?) {
        if(null != room) {
            EventStatisticsUtil.onEvent("enterLiveRoomPage", "title", room.name)
            liveRoomModel = room
            // Ended branch: releases the player, shows the room cover, and rebuilds lyMain with
            // the summary view, the close header and a host header without the watching count.
            if (room.status == 2) {
                isEndLive = true
                livePlayerView.onDestroy()
                load(ivBg, room.cover.l.url)
                ivBg.visibility = View.VISIBLE
                liveCloseView.setLiveRoomData(room.host,room.watched_count,room.duration)
                lyMain.removeAllViews()
                lyMain.addView(liveCloseView)
                lyMain.addView(liveHeadCloseView.view)
                liveHeadCloseView.setIsHost(false)
                val headView = LiveHeadView(mActivity, false)
                headView.setData(room.host)
                headView.hideWatchingCount()
                lyMain.addView(headView.view)

                // Posted so it runs after the rebuilt layout is attached. The goods popup is shown
                // only if it already has items, without a dimmed background and without closing on
                // outside touch.
                lyMain.post {
                    if(!mLiveGoodsPopupWindow.isEmpty()) {
                        mLiveGoodsPopupWindow.clearColorDrawable()
                        mLiveGoodsPopupWindow.touchSpaceDismiss(false)
                        mLiveGoodsPopupWindow.showAtLocation(lyMain, Gravity.CENTER, 0, 0)
                    }
                }

                // Reloads goods with true so the popup's hide flag is set for the ended room; the
                // reward action is hidden again here.
                presenter.loadRoomGoods(true)
                liveFooterView.setShowActionView(View.GONE,LiveActionEnum.reward)

            } else {
                val playUrlType = room.channel.play_url_type
                // Only a play URL type of exactly "rtmp" gives type 0; any other value, including
                // an empty one, gives 1.
                val playType = if (playUrlType == "rtmp") 0 else 1
                livePlayerView.startPlay(room.channel.play_url, playType)
                livePlayerView.setOnEventListener(this)

                liveRoomActionFragment.setLiveRoomData(room)

                if (room.gift != null) {
                    liveHeadCloseView.showGift(room.gift.gift_id, room.gift.tip)
                }

                if (room.popup_goods != null) {
                    // A room-chosen product pops up 2000 ms after entry, through lyMain's handler.
                    lyMain.postDelayed({
                        mLiveGoodsPopupWindow.setPopUpData(room.popup_goods)
                        mLiveGoodsPopupWindow.showGoodsPopUpWindow()
                    }, 2000)
                }

                // The reward button follows the room's reward list: visible when it has entries,
                // hidden when it is empty.
                if (room.rewards.isNotEmpty()) {
                    liveFooterView.setShowActionView(View.VISIBLE,LiveActionEnum.reward)
                } else {
                    liveFooterView.setShowActionView(View.GONE,LiveActionEnum.reward)
                }

            }

            room.want_watch_count = room.watched_count
            //延迟显示关注
            if(needShowFollowWindow(room)){
                // The runnable is kept in a field so onDestroy can remove it if the screen closes
                // before the 60000 ms delay ends.
                followRunnable = Runnable {
                    liveRoomActionFragment.showFollowWindow(room.host)
                }
                contentView.postDelayed(followRunnable,60000L)
            }
        }
    }


    /**
     * The follow prompt is skipped when the viewer is the host, already a friend of the host, or
     * the room has ended.
     */
    private fun needShowFollowWindow(liveRoomModel: LiveRoomModel):Boolean{
        return !(liveRoomModel.host.uid == UserDataUtil.getInstance().userData.uid || liveRoomModel.host.is_friend() || liveRoomModel.status == 2)
    }


    /**
     * The room is read back from the presenter instead of being passed in; if it is null nothing
     * is set up.
     */
    override fun enterRoomSuccess() {
        val room = presenter.getLiveRoom()
        if(null != room) {
            initTXVideo(room)
            liveRoomActionFragment.setCommunityLiveId(room.room_id)
        }
    }

    override fun onEnded() {

    }

    /**
     * Once the player is ready, the background image and tip text are hidden if they are visible.
     */
    override fun onReady() {
        if (ivBg.visibility == View.VISIBLE) {
            ivBg.visibility = View.GONE
        }

        if (tvTip.visibility == View.VISIBLE) {
            tvTip.visibility = View.GONE
        }
    }

    override fun onLoading() {

    }

    override fun onResume() {
        super.onResume()

        // Focus is requested again on every resume, since the focus listener gives it up on any
        // loss.
        requestAudioForce()

        EventStatisticsUtil.onEventStart("timeOnLiveRoomPage")

        // Returning to this screen hides the mini player so the stream is not shown twice.
        if(livePlayerView.isShowFloatingLive){
            livePlayerView.hideFloatingLive()
        }


        livePlayerView.onResume()
    }


    /**
     * Back closes the goods popup first, then the reward shop, and only when neither is showing
     * leaves the room and closes the screen.
     */
    override fun onBackPressed() {
        if(mLiveGoodsPopupWindow.isShowing){
            mLiveGoodsPopupWindow.dismiss()
            return
        }

        popupRewardShop?.takeIf {
            it.isShowing
        }?.apply {
            dismiss()
            return
        }

        presenter.exitRoom()
        super.onBackPressed()
    }

    /**
     * Errors are logged, and the tip view is shown while the stream is failing; onReady or
     * onBuffring hides it again.
     */
    override fun onError(errorMessage: String) {
        XLogUtil.log().d(errorMessage)
        if(tvTip.visibility == View.GONE){
            tvTip.visibility = View.VISIBLE
        }
    }

    override fun onBuffring(loadedPercentage: Int) {
        if (tvTip.getVisibility() == View.VISIBLE) {
            tvTip.setVisibility(View.GONE)
        }
    }


    internal var liveRoomModel:LiveRoomModel? = null
    private var followRunnable : Runnable? = null
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the share helper can finish flows it started from the share action.
        ShareUtil.getInstance().onActivityResult(mActivity, requestCode, resultCode, data)
    }

    protected override fun onStart() {
        super.onStart()
        // Refreshes the coin balance on every start; loadCoinCountSuccess passes it on only if the
        // reward shop already exists.
        presenter.loadCoinCount()
    }

    protected override fun onStop() {
        super.onStop()
        EventStatisticsUtil.onEventEnd("timeOnLiveRoomPage")

        // Playback keeps running in the background while the mini player is shown, or when the
        // online config value is exactly "true" (default "false"); otherwise it pauses.
        if(!livePlayerView.isShowFloatingLive
                && OnlineConfigUtil.getParams("live_play_when_background_enable","false")!="true"){
            livePlayerView.onPause()
        }


    }

    override fun onDestroy() {
        // Audio focus is given up first, then the shared input text is cleared and the player is
        // paused and released.
        abandonAudioForceRequest()
        super.onDestroy()
        InputTextMsgDialog.input = ""
        livePlayerView.onPause()
        livePlayerView.onDestroy()
        liveHeadCloseView.destroy()
        // Cancels the follow prompt if its delay has not run out yet.
        if(null != followRunnable) {
            contentView.removeCallbacks(followRunnable)
        }
    }

    /**
     * Built once on Android 8 and later and reused, so the same request object can later be passed
     * to abandonAudioFocusRequest.
     */
    private var audioAttributes: AudioAttributes? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * 音频焦点监听器
     * 对应AudioManager的requestAudioFocus函数下的第一个参数focusChange的返回值情况
     */
    private val audioFocusChangeListener by unsafeLazy {
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when(focusChange) {
               // AUDIOFOCUS_GAIN :获得焦点
               // AUDIOFOCUS_LOSS: 长时间丢失焦点,
               // AUDIOFOCUS_GAIN_TRANSIENT:短暂性获得焦点,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,AudioManager.AUDIOFOCUS_LOSS ->{
                    abandonAudioForceRequest()
                    livePlayerView.onPause()
                }

            }
        }
    }
    /**
     * Request audio focus
     * 请求音频焦点
     */
    private fun requestAudioForce() {
        // Android 8 and later use the AudioFocusRequest API; older versions pass the listener with
        // the music stream.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            requestAudioForceForSdk26()
        else
            (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    @RequiresApi(26)
    private fun requestAudioForceForSdk26(){
        (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.run {
            // The local name shadows the field: it takes the cached attributes or builds
            // media/movie attributes and stores them in the field.
            val audioAttributes = audioAttributes ?:
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
                    .also { audioAttributes = it }

            // The cached request is reused if present; otherwise one is built with gain focus and
            // the shared listener, then cached.
            requestAudioFocus(audioFocusRequest ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setOnAudioFocusChangeListener(audioFocusChangeListener)
                    .build()
                    .also { audioFocusRequest = it })
        }
    }


    /**
     * Release (unrequest) audio focus
     * 释放音频焦点
     */
    private fun abandonAudioForceRequest() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            abandonAudioForceRequestForSdk26()
        else
            (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.abandonAudioFocus(audioFocusChangeListener)
    }

    @RequiresApi(26)
    private fun abandonAudioForceRequestForSdk26(){
        (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.run {
            // Nothing is released if focus was never requested, since the request object is
            // created only in requestAudioForceForSdk26.
            audioFocusRequest?.let {
                abandonAudioFocusRequest(it)
            }
        }
    }

    override fun loadRoomGoodsFail(callback: (() -> Unit)?) {
        callback?.invoke()
    }

    /**
     * An empty list sets the footer count to 0 and passes null to the popup. Otherwise the count
     * is the list size, for example 3 goods show 3, and the popup gets the list and the hide flag.
     */
    override fun loadRoomGoodsSuccess(goods: List<GoodsReferenceModel>, hideExplainingGoods: Boolean, callback: (() -> Unit)?) {
        if(goods.isEmpty()) {
            liveFooterView.setGoodsCount(0)
            mLiveGoodsPopupWindow.setData(null)
        }else {
            liveFooterView.setGoodsCount(goods.count())
            mLiveGoodsPopupWindow.setData(goods,hideExplainingGoods)
        }

        callback?.invoke()
    }

    override fun loadCoinCountSuccess(coinCount: Int) {
        popupRewardShop?.updateCoinCount(coinCount)
    }

    /**
     * Returns early if the screen is finishing, the room is not loaded, or its reward list is
     * null. The popup is created once, and then on each opening the coin count and reward list are
     * refreshed before it is shown at the bottom.
     */
    private fun showRewardListPopupWindow() {
        if (mActivity.isFinishing) return

        val liveRoom = presenter.getLiveRoom() ?: return
        val rewardList = liveRoom.rewards?.map {
            RewardBean(it.id, it.title, it.coinCount, it.cover)
        } ?: return

        if (popupRewardShop == null) {
            popupRewardShop = RewardShopPopupWindow.create(this).apply {
                givingRewardListener = this@LiveRoomActivity
            }
        }

        popupRewardShop?.let {
            it.updateCoinCount(presenter.getUserCoinCount())
            it.updateRewardList(rewardList)
            it.showAtLocation(lyMain, Gravity.BOTTOM, 0, 0)
        }


    }

    /**
     * Does nothing for a logged-out user. Otherwise it prefers the medium avatar URL when it is
     * non-empty and falls back to the large one.
     */
    override fun onGivingClick(reward: RewardBean) {
        if (!UserDataUtil.getInstance().loginStatus) return

        val userData = UserDataUtil.getInstance().userData
        val avatar = userData.avatar
        val avatarUrl = if(avatar.m.url?.isNotEmpty() == true ){
            avatar.m.url ?: ""
        }else{
            avatar.l.url ?: ""
        }

        // After the reward is handed to the presenter, the shop's coin count is refreshed from it
        // and the reward message is sent to chat right away; a later failure arrives through
        // givingRewardFail.
        presenter.givingReward(reward)
        popupRewardShop?.updateCoinCount(presenter.getUserCoinCount())
        liveRoomActionFragment.sendRewardMessage(RewardMessagePojo(avatarUrl, userData.nickname ?: "", reward.title, reward.cover))
    }

    /**
     * On failure the shop's coin count is read from the presenter again and a toast names the
     * reward.
     */
    override fun givingRewardFail(reward: RewardBean) {
        popupRewardShop?.updateCoinCount(presenter.getUserCoinCount())
        XToastUtil.showToast("赠送${reward.title}失败，金币已退回")
    }

    companion object {

        /**
         * Builds the intent with the same extra key that roomID reads.
         */
        @JvmStatic
        fun goActivity(activity: Activity, liveRoomID:String) {
            BaseActivity.startGoActivity(activity,Intent(activity, LiveRoomActivity::class.java).putExtra("IntentKey:RoomId", liveRoomID))
        }
    }
}
