/*
 * Read-only contract for an article entry: author details, cover, content, praise and collect
 * counts with matching isPraised and isCollected flags, a route, and a friend flag.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

interface IArticleBean {
    val id: String
    val author: String
    val authorUserId: String
    val authorAvatar: String
    val authorWechat: String
    val authorHangingMark: String
    val authorVerifiedType: String
    val cover: String
    val content: String
    val praiseCount: Int
    val collectCount: Int
    val isPraised: Boolean
    val isCollected: Boolean
    val appRoute: String
    val isFriend: Boolean
}
