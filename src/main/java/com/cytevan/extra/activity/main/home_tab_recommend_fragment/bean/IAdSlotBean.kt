/*
 * Read-only fields shared by FeedAdSlotBean and MallAdSlotBean.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

interface IAdSlotBean {
    val id: String
    val title: String
    val image: String
    val route: String
    val ratio: Float
}
