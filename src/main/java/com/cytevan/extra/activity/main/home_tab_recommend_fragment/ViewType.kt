/*
 * Each item kind has a type string and a numeric code from 100 to 1000 in steps of 100.
 * ShowedRecommendationHelper maps these codes to key names.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

enum class ViewType(val type: String, val code: Int) {
    SHORT_VIDEO("shortVideo", 100),
    OPUS("opus", 200),
    NORMAL_COURSE("normalCourse", 300),
    ONLINE_COURSE("onlineCourse", 400),
    LIVE_ROOM("liveRoom", 500),
    TOPIC("topic", 600),
    TIE_TOPIC("tieTopic", 700),
    MALL_AD_SLOT("mallAd", 800),
    FEED_AD_SLOT("feedAd", 900),
    OPERATE_SHOP_ARTICLE("newShopArticle", 1000),
}
