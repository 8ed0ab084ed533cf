/*
 * Integer codes for the kinds of section an article detail is split into: head, content, action
 * buttons and recommendation header.
 */
package com.cytevan.core.business_center

object ArticleDetailType {


    /**
     * 文章头部
     */
    const val TYPE_ARTICLE_HEAD = 0

    /**
     * 文章内容
     */
    const val TYPE_ARTICLE_CONTENT = 1

    /**
     * 文章的按钮事件
     */
    const val TYPE_ARTICLE_ACTIONS = 2

    /**
     * 文章相关推荐
     */
    const val TYPE_ARTICLE_RECOMMEND_HEAD = 3

}
