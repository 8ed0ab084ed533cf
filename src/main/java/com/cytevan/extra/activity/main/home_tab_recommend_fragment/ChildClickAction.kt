/*
 * Defines the string keys for click actions on child views of recommendation items, most in do and
 * undo pairs such as follow and unfollow.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

object ChildClickAction {
    const val FOLLOW: String = "FOLLOW_ACTION"
    const val UN_FOLLOW: String = "UN_FOLLOW_ACTION"

    const val COLLECT: String = "COLLECT_ACTION"
    const val UN_COLLECT: String = "UN_COLLECT_ACTION"

    const val PRAISE: String = "PRAISE_ACTION"
    const val UN_PRAISE: String = "UN_PRAISE_ACTION"

    const val COMMENT: String = "COMMENT_ACTION"

    const val RECOMMEND_GOODS: String = "RECOMMEND_GOODS_ACTION"
    const val RECOMMEND_GOODS_TIP: String = "RECOMMEND_GOODS_TIP_ACTION"

    /**
     * Only this value lacks the _ACTION suffix, so it equals its own name.
     */
    const val BIG_PRAISE_ANIMATION: String = "BIG_PRAISE_ANIMATION"
}
