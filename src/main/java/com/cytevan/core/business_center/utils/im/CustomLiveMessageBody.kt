/*
 * Defines the string tags that mark each kind of custom IM message in a live room, plus the
 * MsgType annotation that limits a String to these tags. Senders and receivers match on the string
 * value, not the constant name, so each value must stay unique. For example, STICKER_CHANGED
 * carries "stickers_changed".
 */
package com.cytevan.core.business_center.utils.im

import androidx.annotation.StringDef

/**
 * 直播中使用的自定义 IM 消息类型
 */
object CustomLiveMessageBody {


    /**
     * Each new tag must also be listed here, or lint rejects it where a MsgType String is
     * expected; RUNTIME retention also keeps the annotation readable by reflection.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(
        WATCHING, REWARD, PRAISE, FOLLOW_HOST, GIFT, SYSTEM_MESSAGES_CHANGED, GOODS_LIST_CHANGED, TXT_MSG,
        SHOW_GOODS, STICKER_CHANGED, END_LIVE, ADD_TO_CART, ADD_WECHAT, LIVE_LESSON_ATTENDANCE_COUNT
    )

    annotation class MsgType

    const val TXT_MSG = "txt"

    /**
     * 正在观看
     */
    const val WATCHING = "watching"

    /**
     * 打赏
     */
    const val REWARD = "reward"

    /**
     * 点赞
     *
     * **/
    const val PRAISE = "praise"

    /**
     * 关注主播
     *
     * **/
    const val FOLLOW_HOST = "follow_host"

    /**
     * 送礼物
     *
     * **/
    const val GIFT = "gift"

    /**
     * 系统消息发生变化
     *
     * **/
    const val SYSTEM_MESSAGES_CHANGED = "system_messages_changed"

    /**
     * 直播商品列表数据发生了变化
     *
     * **/
    const val GOODS_LIST_CHANGED = "goods_list_changed";

    /**
     * 展示商品
     *
     * **/
    const val SHOW_GOODS = "show_goods";

    /**
     * 折叠消息发生变化
     *
     * **/
    const val STICKER_CHANGED = "stickers_changed";

    /**
     * 直播结束
     * **/
    const val END_LIVE = "end_live";

    /**
     * 加入购物车
     * **/
    const val ADD_TO_CART = "add_to_cart"

    /**
     * 加微信
     * **/
    const val ADD_WECHAT = "add_wechat"

    /**
     * 直播间参与人数的变化
     * **/
    const val LIVE_LESSON_ATTENDANCE_COUNT = "live_lesson_attendance_count"

}
