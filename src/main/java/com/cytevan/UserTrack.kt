/*
 * Holds the fixed page-name strings that serve as page identifiers in tracking reports. All are
 * compile-time constants, covering the home container and its tabs, the personal and message
 * pages, content specials, the live tab and the tutorial pages.
 */
package com.cytevan

object UserTrack {

    /**
     * Name of the home container itself. Most home tabs below reuse it as a prefix, followed by a
     * hyphen and the tab label.
     */
    const val PAGE_NAME_HOME_TAB_CONTAINER = "首页"

    /**
     * 【首页】页面名称及数据上报格式：
     * 页面名称：首页
     */
    const val PAGE_NAME_HOME_TAB_COMMUNITY = "首页-社区tab"

    /**
     * 【首页】页面名称及数据上报格式：
     * 页面名称：首页
     */
    const val PAGE_NAME_HOME_TAB_RECOMMEND = "首页-推荐tab"

    /**
     * 【首页】页面名称及数据上报格式：
     * 页面名称：首页
     */
    const val PAGE_NAME_HOME_TAB_NEARBY = "首页-附近tab"

    /**
     * 【首页】页面名称及数据上报格式：
     * 页面名称：首页
     */
    const val PAGE_NAME_HOME_TAB_FOLLOW = "首页-关注tab"

    /**
     * 【首页】页面名称及数据上报格式：
     * 页面名称：首页
     */
    const val PAGE_NAME_HOME_TAB_COURSE = "首页-教育tab"

    /**
     * The video and mall tabs follow the same prefix-and-hyphen pattern as the documented home
     * tabs above.
     */
    const val PAGE_NAME_HOME_TAB_SHORT_VIDEO = "首页-视频tab"

    const val PAGE_NAME_HOME_TAB_MALL = "首页-商城tab"

    /**
     * 页面名称：我的页
     */
    const val PAGE_NAME_ME = "我的页"

    /**
     * 页面名称：消息
     */
    const val PAGE_NAME_MESSAGE = "消息"

    /**
     * 页面名称：社区消息页
     */
    const val PAGE_NAME_MESSAGE_COMMUNITY_TIMELINE = "社区消息页"

    /**
     * 【个人页】页面名称及数据上报格式：
     * 页面名称：个人页
     */
    const val PAGE_NAME_USER = "个人页"

    /**
     * 【内容专题详情】页面名称及数据上报格式
     * 页面名称：内容专题詳情
     *
     */
    const val PAGE_NAME_CONTENT_SPECIAL = "内容专题详情"

    /**
     * 【内容专题详情-更多图片落地页】页面名称及数据上报格式
     * 页面名称：内容专题详情更多图片落地页
     *
     */
    const val PAGE_NAME_CONTENT_SPECIAL_OPUS = "内容专题详情更多图片落地页"

    /**
     * 【直播tab页】
     * 页面名称：直播Tab页
     */
    const val PAGE_NAME_LIVE_TAB = "直播Tab页"

    /**
     * 【教程页】页面名称及数据上报格式
     * 页面名称：教程首页
     */
    const val PAGE_NAME_EDUCATION_HOME_PAGE = "教程首页"

    /**
     * 【聚合页】页面名称及数据上报格式
     * 页面名称：美甲教程主页
     */
    const val PAGE_NAME_EDUCATION_CONTAINER_PAGE = "美甲教程主页"

    /**
     * 【搜索页】页面名称及数据上报格式
     * 页面名称：教程搜索页
     */
    const val PAGE_NAME_COURSE_SEARCH = "教程搜索页"

    /**
     * 【搜索页】页面名称及数据上报格式
     * 页面名称：教程搜索结果页
     */
    const val PAGE_NAME_INTEGRATE_COURSE_SEARCH_RESULTE = "教程搜索结果页"

    /**
     * 【首页-款式tab】页面名称及数据上报格式
     * 页面名称：首页款式落地页
     */
    const val PAGE_NAME_HOME_TAB_STYLE = "首页款式落地页"

    /**
     * 【首页】页面名称及数据上报格式：
     * 页面名称：App首页_6.0&6.0后
     */
    const val PAGE_NAME_HOME_TAB_INDEX = "App首页_6.0&6.0后"
}
