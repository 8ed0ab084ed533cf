/*
 * Connects one IM group to a live-room screen. On construction it registers message and group
 * listeners with the MJBIMManager singleton, then logs in and joins the group from the login
 * callback. Incoming bundles become LiveMessageModel objects: plain text is wrapped directly, and
 * custom data is parsed from JSON into CustomerLiveMsgPojo and sent by msgType to one mapper per
 * type. Join events add names to nickNames and notify nickNameChangeListener. Outgoing messages go
 * back through the same manager, and destroy detaches the helper from the group and drops both
 * callbacks.
 */
package com.cytevan.core.business_center.utils.im

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.cytevan.core.business_center.model.pojo.CustomerLiveMsgPojo
import com.cytevan.core.business_center.model.pojo.community.LiveRoomStickerPojo
import com.cytevan.core.business_center.model.pojo.community.LiveRoomSystemMessagePojo
import com.cytevan.core.business_center.models.LiveMessageModel
import com.cytevan.core.business_center.models.community.GiftModel
import com.cytevan.core.business_center.utils.MJBIMManager
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XLogUtil

/**
 * groupId filters incoming messages and addresses outgoing ones; listener gets every mapped model;
 * loginSuccess runs from the login callback, right after joinGroup is called.
 */
class LiveTribeHelper(
    var groupId: String,
    var listener: ((LiveMessageModel) -> Unit)?,
    loginSuccess: (() -> Unit)? = null
) {

    /**
     * Grows with the opUser list of each Join event for this group, with no deduplication, so a
     * user who joins twice appears twice; only clearNickNames empties it.
     */
    private val nickNames: ArrayList<String> = ArrayList()

    /**
     * Receives only the names from the latest Join event, not the whole nickNames list; joins that
     * arrive while it is null are stored but never reported.
     */
    private var nickNameChangeListener: ((List<String>) -> Unit)? = null

    init {
        // Listeners are registered before login starts, so they are already in place when the
        // login callback calls joinGroup.
        MJBIMManager.get().setMessageListener(groupId, messageListener = { msgList ->
            msgList.forEach { msg ->
                if (this.groupId != msg.peerOrGroupId) {
                    // return@forEach skips only this message; the rest of the batch is still
                    // processed.
                    return@forEach
                }
                // Each bundle is handled on its own, so one message can call listener several
                // times; bundles whose KEY_TYPE is neither "text" nor "custom" are ignored.
                msg.bundles.forEach bundles@{ bundle ->
                    when (bundle["KEY_TYPE"]) {
                        "text" -> {
                            val text = bundle["KEY_TEXT"]
                            if (text != null) {
                                // listener is read at call time, so after destroy sets it to null,
                                // late messages are dropped quietly.
                                this.listener?.invoke(
                                    LiveMessageModel(
                                        msg.senderId,
                                        msg.sender,
                                        text.toString(),
                                        "txt"
                                    )
                                )
                            }
                        }
                        "custom" -> {
                            // 自定义消息
                            val text = bundle["KEY_CUSTOM_DATA"]
                            if (text != null) {
                                XLogUtil.log().d("custom$text")
                                // A null result (unparsable JSON, empty msgType, "praise", an
                                // unknown type, or params of the wrong JSON shape) means nothing
                                // is delivered for this bundle.
                                val model = parseCustomMessage(msg.senderId, msg.sender, text.toString())
                                model?.let {
                                    // Only custom models get isSelf from the underlying message;
                                    // text models keep the LiveMessageModel default.
                                    it.isSelf = msg.timMessage.isSelf
                                    this.listener?.invoke(it)
                                }
                            }
                        }
                    }
                }
            }
        }, groupListener = { group ->
            if (group.type == "Join") {
                // Join events for other groups, and group events of any other type, are ignored.
                if (group.peerOrGroupId == this.groupId) {
                    nickNames.addAll(group.opUser)
                    nickNameChangeListener?.invoke(group.opUser)
                }
            }
        })

        MJBIMManager.get().login({
            MJBIMManager.get().joinGroup(this.groupId)
            loginSuccess?.invoke()
        }, null)
    }

    /**
     * Returns null when the JSON cannot be bound or msgType is null or empty; otherwise the result
     * of the mapper for msgType, or null for unhandled types.
     */
    private fun parseCustomMessage(senderId: String, senderName: String, data: String): LiveMessageModel? {
        val customMsg = XGsonUtil.jsonToBean<CustomerLiveMsgPojo>(data, CustomerLiveMsgPojo::class.java)
        if (customMsg == null) {
            return null
        }
        val msgType = customMsg.msgType
        if (msgType.isNullOrEmpty()) {
            return null
        }
        return when (msgType) {
            "txt" -> {
                mapText(senderId, senderName, customMsg)
            }
            "gift" -> {
                mapGift(senderId, customMsg)
            }
            "praise" -> {
                // "praise" is recognised but yields null, so it never reaches listener.
                null
            }
            "watching" -> {
                mapWatching(senderId, customMsg)
            }
            "live_lesson_attendance_count" -> {
                mapAttendanceCount(senderId, customMsg)
            }
            "add_to_cart" -> {
                mapAddToCart(senderId, senderName, customMsg)
            }
            "follow_host" -> {
                mapFollowHost(senderId, senderName, customMsg)
            }
            "end_live" -> {
                mapEndLive(senderId, customMsg)
            }
            "reward" -> {
                mapReward(senderId, senderName, customMsg)
            }
            "show_goods" -> {
                mapShowGoods(senderId, senderName, customMsg)
            }
            "goods_list_changed" -> {
                mapGoodsListChanged(senderId, senderName, customMsg)
            }
            "add_wechat" -> {
                mapAddWechat(senderId, senderName, customMsg)
            }
            "system_messages_changed" -> {
                mapSystemMessage(senderId, senderName, customMsg)
            }
            "stickers_changed" -> {
                mapStickersChanged(senderId, senderName, customMsg)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Needs params to be a JSON object; if "content" is missing, the model carries null text.
     */
    private fun mapText(senderId: String, senderName: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel? {
        if (customMsg.params !is JsonObject) {
            return null
        }

        val map = customMsg.paramsToMap()
        return LiveMessageModel(senderId, senderName, map?.get("content"), customMsg.msgType)
    }

    private fun mapStickersChanged(senderId: String, senderName: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel? {
        // Unlike the other mappers, stickers expect params to be a JSON array.
        if (customMsg.params !is JsonArray) {
            return null
        }
        val model = LiveMessageModel(senderId, senderName, "", customMsg.msgType)
        // The anonymous TypeToken subclass keeps the generic element type, so Gson can build a
        // List<LiveRoomStickerPojo> instead of a list of untyped maps.
        val listType = object : TypeToken<List<LiveRoomStickerPojo>>() {}.type
        model.stickerList = customMsg.paramsToList(listType)
        return model
    }

    private fun mapSystemMessage(senderId: String, senderName: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel? {
        if (customMsg.params !is JsonObject) {
            return null
        }
        val model = LiveMessageModel(senderId, senderName, "", customMsg.msgType)
        model.systemMessage = customMsg.paramsToObject(LiveRoomSystemMessagePojo::class.java)
        return model
    }

    /**
     * Uses the constructor without a sender name; gift_id and tip are copied as raw strings, or
     * null when absent.
     */
    private fun mapGift(senderId: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel? {
        if (customMsg.params !is JsonObject) {
            return null
        }
        val model = LiveMessageModel(senderId, customMsg.msgType)
        val map = customMsg.paramsToMap()
        val giftModel = GiftModel()
        giftModel.gift_id = map?.get("gift_id")
        giftModel.tip = map?.get("tip")
        model.giftModel = giftModel
        return model
    }

    private fun mapWatching(senderId: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel? {
        if (customMsg.params !is JsonObject) {
            return null
        }
        val model = LiveMessageModel(senderId, customMsg.msgType)
        val map = customMsg.paramsToMap()
        // Counts parse leniently: "12" gives 12, while "1.5", "abc" or a missing key gives 0.
        model.watching_count = map?.get("watching_count")?.toIntOrNull() ?: 0
        model.real_watching_count = map?.get("real_watching_count")?.toIntOrNull() ?: 0
        return model
    }

    private fun mapAttendanceCount(senderId: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel? {
        if (customMsg.params !is JsonObject) {
            return null
        }
        val model = LiveMessageModel(senderId, customMsg.msgType)
        val map = customMsg.paramsToMap()
        // The attendance count goes into watched_count, the same field mapEndLive fills.
        model.watched_count = map?.get("live_lesson_attendance_count")?.toIntOrNull() ?: 0
        return model
    }

    /**
     * params are ignored, so this type always produces the same fixed text.
     */
    private fun mapAddToCart(senderId: String, senderName: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel {
        return LiveMessageModel(senderId, senderName, "正在购买", customMsg.msgType)
    }

    private fun mapFollowHost(senderId: String, senderName: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel {
        return LiveMessageModel(senderId, senderName, "关注了主播", customMsg.msgType)
    }

    private fun mapEndLive(senderId: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel? {
        if (customMsg.params !is JsonObject) {
            return null
        }
        val model = LiveMessageModel(senderId, customMsg.msgType)
        val map = customMsg.paramsToMap()
        // Each of the three figures falls back to 0 on its own when its key is missing or not an
        // integer.
        model.watched_count = map?.get("watched_count")?.toIntOrNull() ?: 0
        model.duration = map?.get("duration")?.toIntOrNull() ?: 0
        model.coinCount = map?.get("coin_count")?.toIntOrNull() ?: 0
        return model
    }

    private fun mapReward(senderId: String, senderName: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel? {
        if (customMsg.params !is JsonObject) {
            return null
        }
        val model = LiveMessageModel(senderId, senderName, "", customMsg.msgType)
        val map = customMsg.paramsToMap()
        // Missing reward fields become empty strings rather than null.
        model.avatar = map?.get("avatar") ?: ""
        model.rewardTitle = map?.get("reward_title") ?: ""
        model.rewardImage = map?.get("reward_image") ?: ""
        return model
    }

    private fun mapShowGoods(senderId: String, senderName: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel? {
        if (customMsg.params !is JsonObject) {
            return null
        }
        val model = LiveMessageModel(senderId, senderName, "", customMsg.msgType)
        val map = customMsg.paramsToMap()
        // The "order" parameter is stored as serial_number, and defaults to 0 when it is not an
        // integer.
        model.serial_number = map?.get("order")?.toIntOrNull() ?: 0
        return model
    }

    private fun mapAddWechat(senderId: String, senderName: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel {
        // Fixed display text with a leading space; params are not read.
        return LiveMessageModel(senderId, senderName, " 点了“加微信”，正在添加主播微信号", customMsg.msgType)
    }

    private fun mapGoodsListChanged(senderId: String, senderName: String, customMsg: CustomerLiveMsgPojo): LiveMessageModel? {
        if (customMsg.params !is JsonObject) {
            return null
        }
        val model = LiveMessageModel(senderId, senderName, "", customMsg.msgType)
        val map = customMsg.paramsToMap()
        // The "count" parameter becomes change_count, and defaults to 0 when it is missing or not
        // numeric.
        model.change_count = map?.get("count")?.toIntOrNull() ?: 0
        return model
    }

    /**
     * Does not call nickNameChangeListener, so observers are not told the list was emptied.
     */
    fun clearNickNames() {
        nickNames.clear()
    }

    /**
     * Leaves the group and removes the manager's message listeners before nulling the callbacks.
     * Listener setup runs only in init, so the helper cannot be reused after this.
     */
    fun destroy() {
        MJBIMManager.get().quitGroup(groupId)
        MJBIMManager.get().clearAllMessageListener()
        listener = null
        nickNameChangeListener = null
    }

    /**
     * data is passed unchanged to the manager, together with the type, for this group.
     */
    fun sendCustomMessage(@CustomLiveMessageBody.MsgType type: String, data: MutableMap<String, String>) {
        MJBIMManager.get().sendCustomerMessage(groupId, type, data, null)
    }

    /**
     * Only "txt" is sent as a plain group message with content; every other type is sent as a
     * custom message with no data and content is discarded, so types that need parameters must use
     * sendCustomMessage.
     */
    fun sendMessage(content: String, @CustomLiveMessageBody.MsgType type: String) {
        if (type == "txt") {
            MJBIMManager.get().sendGroupMessage(groupId, content, null)
        } else {
            MJBIMManager.get().sendCustomerMessage(groupId, type, null, null)
        }
    }

    /**
     * Replaces any earlier listener; only joins after this call are reported to it.
     */
    fun setNickNameChangeListener(nickNameChangeListener: (List<String>) -> Unit) {
        this.nickNameChangeListener = nickNameChangeListener
    }
}
