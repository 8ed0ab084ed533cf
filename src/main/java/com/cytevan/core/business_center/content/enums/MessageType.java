package com.cytevan.core.business_center.content.enums;

public enum MessageType {
    /***
     * 小助手
     */
    secretaryMessages,
    /***
     * 个人助手
     */
    assistantMessages,
    /***
     * 评论
     */
    timeline_comment,
    /***
     * 赞
     */
    timeline_praise,
    /***
     * 未付款订单
     */
    unpaidOrder,
    /***
     * 未读购物车
     */
    unreadcart,
    /***
     * 收到客服消息
     */
    receivedCustomerServiceMessages,
    /***
     * 待收货
     */
    unReceivedOrders,
    /***
     * 待评论
     */
    toCommentOrders,
    /***
     * 关注和粉丝
     */
    followers,

    coin,//檬豆
    voucher,//优惠券
    collect,//收藏关注
    mallProperty,
    mallWaybill,
    mallSubscription,
    mallPromotion,
    YWIM,//旺信
    homeFeed,
    activityNotice,

    /**
     * all stands for every message type together, not a single kind of message.
     */
    all; //所有
}
