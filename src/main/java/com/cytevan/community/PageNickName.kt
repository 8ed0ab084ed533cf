package com.cytevan.community

/**
 * 页面别名
 */
object PageNickName {
    /** 社区热门推荐 */
    const val COMMUNITY_RECOMMEND_FRAGMENT = "AndroidHotRecommend"

}
