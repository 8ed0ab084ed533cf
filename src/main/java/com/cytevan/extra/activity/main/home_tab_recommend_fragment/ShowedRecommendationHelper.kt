/*
 * Records and checks which recommended items have been shown, grouped by content kind.
 * toManagerKey turns a ViewType code into a key name. isShowed and pushShowedRecommendation pass
 * that key with an item id to the shared ShowedResourceSlotManager. The helper is one instance for
 * the whole process, created on the first getInstance call.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.manager.ICacheManager
import com.cytevan.core.business_center.utils.ShowedResourceSlotManager
import com.cytevan.core.support.utils.helper.AppContextHelper
import core.support.unsafeLazy

class ShowedRecommendationHelper private constructor() {
    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so threads calling getInstance at the same
         * time still get one shared instance.
         */
        private val instanceHolder: Lazy<ShowedRecommendationHelper> = lazy { ShowedRecommendationHelper() }

        fun getInstance(): ShowedRecommendationHelper {
            return instanceHolder.value
        }

        /**
         * For example, OPUS's code 200 maps to "opusId". Codes with no case here, such as
         * FEED_AD_SLOT's 900, fall through to the else branch.
         */
        fun toManagerKey(viewType: Int): String {
            return when (viewType) {
                ViewType.OPUS.code -> {
                    "opusId"
                }
                ViewType.TOPIC.code -> {
                    "topicId"
                }
                ViewType.SHORT_VIDEO.code -> {
                    "shortVideoTopicId"
                }
                ViewType.NORMAL_COURSE.code -> {
                    "normalCourseId"
                }
                ViewType.ONLINE_COURSE.code -> {
                    "onlineCourseId"
                }
                ViewType.LIVE_ROOM.code -> {
                    "liveRoomId"
                }
                ViewType.OPERATE_SHOP_ARTICLE.code -> {
                    "articleId"
                }
                ViewType.MALL_AD_SLOT.code -> {
                    "contentId"
                }
                ViewType.TIE_TOPIC.code -> {
                    "tieTopicId"
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * The cache manager is built from the application context only when first needed.
     */
    private val cache: Lazy<ICacheManager> = unsafeLazy {
        CacheManager.get(AppContextHelper.getContext())
    }

    private fun getCacheManager(): ICacheManager {
        return cache.value
    }

    private fun isResourceSlotChecked(viewType: Int): Boolean {
        return ShowedResourceSlotManager.getInstance().checkedResourceSlot(toManagerKey(viewType))
    }

    fun isShowed(viewType: Int, id: String): Boolean {
        return ShowedResourceSlotManager.getInstance().isShowed(toManagerKey(viewType), id)
    }

    /**
     * Use the same viewType and id here as in isShowed so both calls look up the same key.
     */
    fun pushShowedRecommendation(viewType: Int, id: String) {
        ShowedResourceSlotManager.getInstance().pushShowedResourceSlot(toManagerKey(viewType), id)
    }
}
