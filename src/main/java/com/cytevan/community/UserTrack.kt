/*
 * Holds string constants naming community pages and page sections, grouped by screen, with no
 * logic of its own.
 */
package com.cytevan.community

/**
 * 页面
 */
object UserTrack {
    /**社区首页*/
    const val PAGE_NAME_INDEX = "社区首页"
    /**
     * Has the exact value of PAGE_NAME_INDEX, so the two cannot be told apart by value.
     */
    const val PAGE_NAME_OLD_RECOMMEND = "社区首页"
    /**
     * Same value as PAGE_NAME_DISCOVER below.
     */
    const val PAGE_NAME_INDEX_DISCOVER = "社区首页-发现"

    const val PAGE_NAME_RECOMMEND = "社区首页-热门"
    const val PAGE_NAME_FOLLOW = "社区首页-关注"
    const val PAGE_NAME_NEWEST = "社区首页-最新"
    const val PAGE_NAME_DISCOVER = "社区首页-发现"

    /**帖子详情页面*/
    const val PAGE_NAME_TOPIC = "帖子详情页"
    const val PAGE_NAME_ARTICLE = "文章详情页"

    /**帖子发布页面*/
    const val PAGE_NAME_CREATE_TOPIC = "发帖页"

    /**AB测试的页面*/
    const val PAGE_NAME_AB_TEST_DISCOVERY_TAB1 = "发现-tab1"
    const val PAGE_NAME_AB_TEST_DISCOVERY_TAB3 = "发现-tab3"

    /**文章详情页*/
    const val PAGE_ARTICLE_DETAIL = "文章详情-新店计划"

    /** 版块-最新内容列表页*/
    const val PAGE_NAME_TOPIC_NEWEST_PAGE = "最新内容列表页"

    /** 版块-最新内容列表*/
    const val PAGE_NAME_TOPIC_NEWEST = "最新内容列表"

    /** 版块列表 */
    const val PAGE_NAME_GROUP = "版块列表页"

    /**
     * This and PAGE_TOPIC_VIDEO are video forms of the post-creation and topic-detail names, each
     * the base name with a suffix.
     */
    const val PAGE_POST_TOPIC_VIDEO = "发帖页-视频"

    const val PAGE_TOPIC_VIDEO = "帖子详情页-视频"

    /**
     * These three cover the image publish page, its method-choice dialog and tag selection.
     */
    const val PAGE_CREATE_OPUS = "图片发布页"
    const val PAGE_CREATE_OPUS_DIALOG = "图片发布方式选择页"
    const val PAGE_CREATE_OPUS_TAG = "图片标签选择页"

    /** 美图feed流*/
    const val PAGE_NAME_FEED = "美图Feed流"
    /** 美图详情*/
    const val PAGE_NAME_OPUS = "美图详情"

    /** 美图详情-查看相似教程弹窗*/
    const val PAGE_OPUS_COURSE_DIALOG = "美图详情-查看相似教程弹窗"
}
