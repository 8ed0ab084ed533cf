/*
 * Live-room chat overlay that takes IM group messages, shows them in a throttled list, and plays
 * heart, reward, sticker, goods and entry-banner effects. Incoming messages pass through
 * receivedMessageCallback, which either forwards events to imActionListener or appends rows to
 * nextShowMessageList. updateMessageList then schedules UpdateMessageListRunnable, which moves
 * that buffer into messageList and refreshes the adapter. System and history messages are fed into
 * the same buffer by runnables posted on one main-looper Handler, and destroy removes those
 * runnables. Sending only works after setTribeId has created mTribeHelper from a non-empty id.
 */
package com.cytevan.community.extra.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorroro.im.GetMessageParam
import com.cytevan.community.R
import com.cytevan.community.model.pojo.RewardMessagePojo
import com.cytevan.community.view.adapters.LiveMsgAdapter
import com.cytevan.core.business_center.model.pojo.community.LiveRoomStickerPojo
import com.cytevan.core.business_center.model.pojo.community.LiveRoomSystemMessagePojo
import com.cytevan.core.business_center.models.LiveMessageModel
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel
import com.cytevan.core.business_center.utils.MJBIMManager
import com.cytevan.core.business_center.utils.im.LiveTribeHelper
import com.cytevan.core.business_center.utils.im.toIMMessageInfo
import com.cytevan.core.business_center.widgets.InputTextMsgDialog
import com.cytevan.core.business_center.widgets.PeriscopeLayout
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.core.support.widget.show
import com.tencent.imsdk.TIMMessage
import core.support.unsafeLazy
import java.util.Queue
import java.util.concurrent.LinkedBlockingDeque

/**
 * Each constructor inflates merge_live_im before anything else, because the view fields are
 * resolved with findViewById on first access and need the merged children present.
 */
class LiveImLayout : ConstraintLayout {

    /**
     * Receives room events that this layout does not render itself, such as watching counts,
     * gifts, end of live and goods; while null, those events are dropped.
     */
    var imActionListener: IMActionListener? = null
    /**
     * Nickname whose own entry is kept off the banner; null lets every entering name show.
     */
    var filterName: String? = null

    private val tvGoodsNumber: TextView by unsafeLazy { findViewById<TextView>(R.id.tvGoodsNumber) }
    private val ivGoodsCover: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivGoodsCover) }
    private val tvGoodsName: TextView by unsafeLazy { findViewById<TextView>(R.id.tvGoodsName) }
    private val tvGoodsPrice: TextView by unsafeLazy { findViewById<TextView>(R.id.tvGoodsPrice) }
    private val lvMessages: ListView by unsafeLazy { findViewById<ListView>(R.id.lvMessages) }
    private val mPraiseView: PeriscopeLayout by unsafeLazy { findViewById<PeriscopeLayout>(R.id.liveim_view_praise_layout) }
    internal val tvPeopleEnter: TextView by unsafeLazy { findViewById<TextView>(R.id.tvPeopleEnter) }
    private val vRewardPlayground: RewardPlaygroundView by unsafeLazy { findViewById<RewardPlaygroundView>(R.id.vRewardPlayground) }
    private val vStickerPlayground: StickerPlaygroundView by unsafeLazy { findViewById<StickerPlaygroundView>(R.id.vStickerPlayground) }

    /**
     * Filled by fetchHistoryMessage up to MAX_HISTORY_MESSAGE_COUNT and drained one element at a
     * time from its end by sendHistoryMessageRunnable.
     */
    private val historyMessageList = mutableListOf<LiveMessageModel>()
    /**
     * Buffer that every producer appends to; UpdateMessageListRunnable moves its contents into
     * messageList and then clears it.
     */
    internal val nextShowMessageList = mutableListOf<LiveMessageModel>()//下次要显示的消息
    /**
     * Backing list of messageAdapter, trimmed to MAX_LIVE_MESSAGE_LIST_COUNT rows on each flush.
     */
    internal val messageList = mutableListOf<LiveMessageModel>()
    internal val messageAdapter: LiveMsgAdapter by unsafeLazy { LiveMsgAdapter(context, messageList) }
    /**
     * Bound to the main looper, so the update, system and history runnables change the lists on
     * the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the pending system messages; the deque is unbounded, so add() never rejects an
     * entry.
     */
    private val messageQueue: Queue<String> = LinkedBlockingDeque<String>()

    /**
     * Created only by setTribeId; while it is null, sendMessage and sendCustomMessage do nothing.
     */
    private var mTribeHelper: LiveTribeHelper? = null

    internal val rlGoods: ConstraintLayout by unsafeLazy { findViewById<ConstraintLayout>(R.id.rlGoods) }
    /**
     * Posted 6 s after showGoods so the card hides itself; each showGoods removes and re-posts it,
     * restarting the countdown.
     */
    private val goodsHideRunnable = HideGoodsRunnable(this)

    /**
     * Re-posted 4 s after each nickname batch, so the banner hides 4 s after the most recent
     * entry.
     */
    private val peopleEnterCallback = HidePeopleEnterRunnable(this)
    /**
     * Time in ms of the last highlighted follow, add-wechat or add-to-cart row; add-to-cart rows
     * arriving within ADD_TO_CART_MESSAGE_INTERVAL of it are dropped.
     */
    private var addCartSysTime = 0L
    /**
     * Config from the last playSystemMessage; its isLoop and intervalTime control how
     * sendSystemMessageRunnable repeats.
     */
    internal var systemMessage: LiveRoomSystemMessagePojo? = null

    /**
     * Shows one queued system message per run and reschedules itself while the queue still has
     * entries.
     */
    private val sendSystemMessageRunnable = object : Runnable {
        override fun run() {
            if (messageQueue.isEmpty()) return
            var message: String? = messageQueue.poll()
            // A null or empty entry returns without rescheduling, so any later queued messages
            // wait until playSystemMessage posts the runnable again.
            if (message.isNullOrEmpty()) {
                return
            } else {
                // System rows carry empty id and name and put the text in the content field.
                nextShowMessageList.add(
                    LiveMessageModel(
                        "",
                        "",
                        message,
                        "system_messages_changed"
                    )
                )
                updateMessageList()

                val systemMessage = this@LiveImLayout.systemMessage
                if (systemMessage != null) {
                    // Looping re-adds the shown message at the tail, so messages A, B play as A,
                    // B, A, B… and the queue never empties.
                    if (systemMessage.isLoop) {
                        messageQueue.add(message)
                    }

                    //非最后一条 或 非循环
                    if (!messageQueue.isEmpty()) {
                        // intervalTime is in seconds: a value of 5 schedules the next run 5000 ms
                        // later.
                        mHandler.postDelayed(this, systemMessage.intervalTime.toLong() * 1000)
                    }
                }
            }
        }
    }

    /**
     * Shows one history message every AUTO_SEND_HISTORY_MESSAGE_INTERVAL until historyMessageList
     * is empty.
     */
    private val sendHistoryMessageRunnable = object : Runnable {
        override fun run() {
            if (!historyMessageList.isEmpty()) {
                // Taking from the end shows the collected messages in the reverse of the order
                // they were stored.
                val message = historyMessageList.removeAt(historyMessageList.lastIndex)
                nextShowMessageList.add(message)
                updateMessageList()
                if (!historyMessageList.isEmpty()) {
                    mHandler.postDelayed(this, AUTO_SEND_HISTORY_MESSAGE_INTERVAL)
                }
            }
        }
    }


    /**
     * 创建一个IM聊天布局
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_im, this, true)
        lvMessages.adapter = messageAdapter
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_im, this, true)
        lvMessages.adapter = messageAdapter
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_im, this, true)
        lvMessages.adapter = messageAdapter
    }

    /**
     * Dispatches each message from LiveTribeHelper by type. Event types go to imActionListener or
     * an animation; chat-like types are styled and buffered. Every type, including ones that add
     * no row, ends with a call to updateMessageList.
     */
    private val receivedMessageCallback = { message: LiveMessageModel ->
        when (message.type) {
            "praise" -> {
                mPraiseView.addHeart()
            }
            "watching" -> {
                imActionListener?.watchingCount(message.watching_count, message.real_watching_count)
                // Each watching update restarts the mock heart animation at a rate chosen from the
                // count.
                initTimerInterval(message.watching_count)
            }
            "stickers_changed" -> {//显示贴纸
                showStickers(message.stickerList)
            }
            "goods_list_changed" -> {
                imActionListener?.goodsListChanged(message.change_count)
            }
            "show_goods" -> {
                imActionListener?.showGoods(message.serial_number)
            }
            "follow_host" -> {
                // follow_host and add_wechat rows get the highlight background and also restart
                // the add-to-cart throttle window.
                message.bg_drawable = R.drawable.corners_99ff335c_radius3
                nextShowMessageList.add(message)
                addCartSysTime = System.currentTimeMillis()
            }
            "end_live" -> {
                imActionListener?.endLive(message.watched_count, message.duration, message.coinCount)
            }
            "gift" -> {
                imActionListener?.showGift(message.giftModel.gift_id, message.giftModel.tip)
            }
            "txt" -> {//文字消息
                // The viewer's own text rows get a different background, found by comparing the
                // sender id with the logged-in IM user name.
                if (message.id == MJBIMManager.get().loginUserName) {
                    message.bg_drawable = R.drawable.corners_995fd12a_radius3
                }
                nextShowMessageList.add(message)
            }
            "system_messages_changed" -> {
                playSystemMessage(message.systemMessage)
            }
            "add_wechat" -> {
                message.bg_drawable = R.drawable.corners_99ff335c_radius3
                nextShowMessageList.add(message)
                addCartSysTime = System.currentTimeMillis()
            }
            "add_to_cart" -> {
                // Example: a cart row at 10000 ms is shown, one at 11500 ms is dropped because
                // 1500 is not over 2000, and one at 12100 ms is shown.
                if (System.currentTimeMillis() - addCartSysTime > ADD_TO_CART_MESSAGE_INTERVAL) {
                    message.bg_drawable = R.drawable.corners_99ff335c_radius3
                    nextShowMessageList.add(message)
                    addCartSysTime = System.currentTimeMillis()
                }
            }
            "reward" -> {
                // The sender's own reward is not animated a second time here, because
                // sendRewardMessage already adds it to the playground locally.
                if (!message.isSelf) {
                    vRewardPlayground.addMessage(
                        RewardPlaygroundView.RewardMessageBean(
                            message.avatar,
                            message.nickname,
                            message.rewardTitle,
                            message.rewardImage,
                            false
                        )
                    )
                }
                // The row text becomes a fixed prefix followed by the reward title.
                message.content = "送出了" + message.rewardTitle
                nextShowMessageList.add(message)
            }
            else -> {
                nextShowMessageList.add(message)
            }
        }
        updateMessageList()
    }

    /**
     * Pages through the group's IM history 20 messages at a time, continuing from lastImMessage,
     * which is null for the first page. It keeps text rows until MAX_HISTORY_MESSAGE_COUNT are
     * collected or a page comes back empty, then starts the drip-feed runnable.
     */
    private fun fetchHistoryMessage(groupId: String, lastImMessage: TIMMessage?) {

        val builder = GetMessageParam.Builder()
        builder.groupId = groupId
        builder.count = 20
        builder.lastMsg = lastImMessage
        builder.success = success@{ messageListResult ->

                    if (messageListResult.isEmpty()) {
                        //拉取结束

                        if (historyMessageList.isNotEmpty()) {
                            // An empty page ends the paging; anything already collected is still
                            // shown.
                            mHandler.post(sendHistoryMessageRunnable)
                        }

                        return@success
                    }

                    // Converts each IM message, fills avatar and nickname from the sender profile
                    // (empty when absent), keeps only msgType 0 results, and wraps their extra as
                    // txt rows.
                    val messageList = messageListResult.map { messageInfo ->

                        val info = messageInfo.timMessage.toIMMessageInfo(true)
                        info?.let {
                            it.avatarUrl = messageInfo.timUserProfile?.faceUrl ?: ""
                            it.name = messageInfo.timUserProfile?.nickName ?: ""
                        }
                        info
                    }.filter { it?.msgType == 0 }.mapNotNull { it }.mapTo(mutableListOf()) {
                        LiveMessageModel(
                            it.fromUser,
                            it.name,
                            it.extra.toString(),
                            "txt"
                        )
                    }

                    // Stops at the cap: with 4 already stored, a page of 20 adds 6 and the rest
                    // are ignored.
                    for (model in messageList) {
                        historyMessageList.add(model)

                        if (historyMessageList.size >= MAX_HISTORY_MESSAGE_COUNT) {
                            break
                        }
                    }

                    if (historyMessageList.size < MAX_HISTORY_MESSAGE_COUNT) {
                        // The next page continues from the last raw message of this page,
                        // including filtered ones, so skipped messages still move the cursor
                        // forward.
                        fetchHistoryMessage(groupId, messageListResult.getOrNull(messageListResult.lastIndex)?.timMessage)
                        return@success
                    }

                    // Posting hands the drip-feed to the main looper, whatever thread the SDK
                    // callback runs on.
                    mHandler.post(sendHistoryMessageRunnable)
                }
        MJBIMManager.get().getIMSdk().getMessages(builder.build())
    }

    private val updateMessageListRunnable = UpdateMessageListRunnable(this)

    private var msgTime = 0L

    /**
     * Throttles refreshes to one scheduled flush per UPDATE_MESSAGE_INTERVAL, run 400 ms later.
     * Example: a call at 1000 ms schedules a flush for 1400 ms; a call at 1300 ms is skipped
     * because 1300−1000−500 < 0, but its row is still flushed at 1400 ms. A call at 1600 ms
     * schedules the next flush. Synchronized guards msgTime against concurrent callers.
     */
    @Synchronized internal fun updateMessageList() {
        if (System.currentTimeMillis() - msgTime - UPDATE_MESSAGE_INTERVAL > 0) {
            mHandler.postDelayed(updateMessageListRunnable, 400)
            msgTime = System.currentTimeMillis()
        }
    }

    /**
     * Empties both lists, releases the helper and animations, and removes the three mHandler
     * runnables so none runs after teardown.
     */
    fun destroy() {
        nextShowMessageList.clear()
        messageList.clear()
        mTribeHelper?.destroy()
        mPraiseView.destroy()
        vRewardPlayground.clear()
        mHandler.removeCallbacks(updateMessageListRunnable)
        mHandler.removeCallbacks(sendSystemMessageRunnable)
        mHandler.removeCallbacks(sendHistoryMessageRunnable)
    }

    /**
     * Busier rooms get a lower animation interval: 150 watchers keep 500, 700 gives 150, 1500
     * gives 120 and 5000 gives 100.
     */
    fun initTimerInterval(watchCount: Int) {
        var interval = 500
        if (watchCount < 200) {

        } else if (watchCount < 500) {
            interval = 200
        } else if (watchCount < 1000) {
            interval = 150
        } else if (watchCount < 2000) {
            interval = 120
        } else {
            interval = 100
        }
        mPraiseView.setMockAnimationInterval(interval)
        mPraiseView.startMockAnimation()
    }

    fun insertPraiseHeart() {
        mPraiseView.addHeart()
    }

    /**
     * Replaces any running cycle: stores the config, refills the queue from its messages (none
     * when messages is null) and posts the runnable at once. A null argument is ignored and leaves
     * the current cycle running.
     */
    @Synchronized
    fun playSystemMessage(systemMessage: LiveRoomSystemMessagePojo?) {
        if (systemMessage == null) return
        this.systemMessage = systemMessage

        //清空，并重新发送
        messageQueue.clear()
        systemMessage.messages?.let { messageQueue.addAll(it) }
        // Removing the pending runnable first stops two self-rescheduling chains from running at
        // once.
        mHandler.removeCallbacks(sendSystemMessageRunnable)
        mHandler.post(sendSystemMessageRunnable)
    }

    /**
     * A null type is sent as an empty string, and the map is copied into a mutable map for the
     * helper.
     */
    fun sendCustomMessage(type: String?, data: Map<String, String>) {
        mTribeHelper?.sendCustomMessage(type ?: "", data.toMutableMap())
    }

    /**
     * Praise is never sent through here; for any other type, content must be non-null or the !!
     * throws.
     */
    fun sendMessage(content: String?, type: String) {
        if (mTribeHelper == null) return
        if (type != "praise") {
            mTribeHelper!!.sendMessage(content!!, type)
        }
    }

    /**
     * Adds a row to this viewer's list only; nothing is sent to the group.
     */
    fun showLocalMessage(message: LiveMessageModel) {
        nextShowMessageList.add(message)
        updateMessageList()
    }

    /**
     * Sends the reward as a custom message only when a helper exists, but always animates it
     * locally.
     */
    fun sendRewardMessage(message: RewardMessagePojo) {
        mTribeHelper?.let {
            //发送送礼物的消息
            val data = hashMapOf<String, String>(
                Pair("avatar", message.avatar),
                Pair("reward_title", message.rewardTitle),
                Pair("reward_image", message.rewardImage)
            )

            it.sendCustomMessage("reward", data)
        }
        //然后添加到本地的界面上来
        vRewardPlayground.addMessage(
            RewardPlaygroundView.RewardMessageBean(
                message.avatar,
                message.nickname,
                message.rewardTitle,
                message.rewardImage,
                false
            )
        )
    }

    /**
     * Builds a helper only for a non-null, non-empty id; otherwise the current helper is kept.
     */
    fun setTribeId(tribeId: String?) {
        tribeId?.takeUnless { it.isEmpty() }?.let {
            this.mTribeHelper = LiveTribeHelper(it, receivedMessageCallback, null).apply {
                // For each nickname batch, this restarts the 4 s hide timer. It shows the first
                // name unless that name equals filterName, in which case the banner is hidden; an
                // empty batch also hides it. The batch is then cleared.
                setNickNameChangeListener {
                    tvPeopleEnter.removeCallbacks(peopleEnterCallback)
                    tvPeopleEnter.postDelayed(peopleEnterCallback, 4000)

                    if (it.isNotEmpty()) {
                        val name = it[0]
                        if (filterName == null) {
                            tvPeopleEnter.text = String.format("%s进入了直播间", name)
                            if (tvPeopleEnter.visibility != View.VISIBLE) {
                                tvPeopleEnter.visibility = View.VISIBLE
                            }
                        } else if (name != filterName) {
                            tvPeopleEnter.text = String.format("%s进入了直播间", name)
                            if (tvPeopleEnter.visibility != View.VISIBLE) {
                                tvPeopleEnter.visibility = View.VISIBLE
                            }
                        } else {
                            if (tvPeopleEnter.visibility != View.GONE) {
                                tvPeopleEnter.visibility = View.GONE
                            }
                        }
                    } else {
                        if (tvPeopleEnter.visibility != View.GONE) {
                            tvPeopleEnter.visibility = View.GONE
                        }
                    }

                    clearNickNames()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showGoods(goods: GoodsReferenceModel?) {
        goods?.let {
            rlGoods.visibility = View.VISIBLE
            rlGoods.setOnClickListener { imActionListener?.clickGoods(goods) }
            val cover = it.cover
            val url = cover.m.url
            ivGoodsCover.show(url)
            tvGoodsName.text = it.title
            tvGoodsNumber.text = "" + it.serial_number
            tvGoodsPrice.text = "￥" + it.price
            rlGoods.removeCallbacks(goodsHideRunnable)
            rlGoods.postDelayed(goodsHideRunnable, 6000)
        }
    }

    /**
     * Starts history paging with no cursor; results are later fed into the list one at a time.
     */
    fun showHistoryMessage(groupId: String) {

        fetchHistoryMessage(groupId, null)
    }

    /**
     * Returns without showing anything unless the context is an Activity. The dialog is sized to
     * the full display width and sends the entered text as a txt message.
     */
    fun showInputMsgDialog() {
        val defaultDisplay = (context as? Activity)?.windowManager?.defaultDisplay
        defaultDisplay ?: return
        val dialog = InputTextMsgDialog(context, R.style.inputdialog, object : XAlertDialogUtil.StringCallback {
            override fun getCallback(string: String) {
                sendMessage(string, "txt")
            }
        })
        dialog.window?.let {
            val lp = it.attributes
            val point = Point()
            defaultDisplay.getSize(point)
            lp.width = point.x//设置dialog的宽为屏幕宽度
            dialog.window!!.attributes = lp
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * When the list has entries, each sticker becomes a bean with Int cover size and its position,
     * and the playground is shown. Otherwise the playground is emptied and hidden.
     */
    fun showStickers(stickerList: List<LiveRoomStickerPojo>?) {
        if (XUtil.isNotEmpty(stickerList)) {
            val stickerBeanList = mutableListOf<StickerPlaygroundView.StickerBean>()
            stickerList!!.forEach {
                // Relies on the component order of LiveRoomStickerPojo: cover, then top, then
                // left.
                val (cover, positionTop, positionLeft) = it
                stickerBeanList.add(
                    StickerPlaygroundView.StickerBean(
                        cover.url,
                        cover.width.toInt(),
                        cover.height.toInt(),
                        positionTop,
                        positionLeft
                    )
                )
            }
            this.vStickerPlayground.updateSticker(stickerBeanList)
            this.vStickerPlayground.visibility = View.VISIBLE
        } else {
            this.vStickerPlayground.updateSticker(mutableListOf())
            this.vStickerPlayground.visibility = View.GONE
        }
    }

    /**
     * receivedMessageCallback calls every method here except clickGoods, which fires when the
     * goods card is tapped.
     */
    interface IMActionListener {
        fun watchingCount(watchingCount: Int, realWatchingCount: Int)

        fun showGift(giftId: String?, tip: String?)

        fun endLive(watchedCount: Int, duration: Int, coinCount: Int)

        fun clickGoods(goods: GoodsReferenceModel?)

        fun goodsListChanged(count: Int)

        /**
         * 第几个商品上架
         */
        fun showGoods(serialNumber: Int)
    }

    /**
     * The interval constants are in milliseconds: they are either compared against
     * System.currentTimeMillis differences or passed to postDelayed.
     */
    companion object {
        const val MAX_LIVE_MESSAGE_LIST_COUNT = 400
        const val MAX_HISTORY_MESSAGE_COUNT = 10
        const val ADD_TO_CART_MESSAGE_INTERVAL = 2000
        const val UPDATE_MESSAGE_INTERVAL = 500
        const val AUTO_SEND_HISTORY_MESSAGE_INTERVAL = 1000L//自动发送历史消息间隔
    }
}
