package com.cytevan.community.content;

/**
 *  话题类型 0:话题，1:公开课 2:文章 3:小视频
 */
public enum TopicCourseType {
    /**
     * Declaration order matters: CommentIntent parcels these by ordinal, so only append new
     * constants.
     */
    topic, // 话题
    course, // 公开课
    atricle, // 文章
    shortVideo // 小视频
}
