package com.cytevan.core.business_center.content.enums;

/***
 * 统一各种列表标识
 *
 * ****/
public enum UserListType {
    /***
     * 分享收藏者名单
     */
    ShareCollectors,
    /***
     * 话题点赞者名单
     */
    TopicPraisers,
    /***
     * 我的粉丝
     */
    MyFollowers,
    /***
     * 我的朋友
     */
    MyFriends,
    /***
     * 限时购购买名单
     */
    FlashSaleBuyers
}
