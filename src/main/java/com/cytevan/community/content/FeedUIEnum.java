package com.cytevan.community.content;

/**
 * Row layouts a feed list can render, one constant per kind.
 */
public enum FeedUIEnum {

    topic_onlyimage,       // 分享-仅图片（公开课）
    article_onlyimage,     // 文章-仅图片（文章）
    article_text,          // 文章-文字
    images,                // 多张图片
    largeimage,            // 高图
    topic_text,            // 话题文字（公开课）
    time                   // 时间行（日期-时间）

}
