/*
 * Extends the article contract with a comment count, so a topic also carries every IArticleBean
 * property.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean

interface ITopicBean : IArticleBean {
    val commentCount: Int
}
