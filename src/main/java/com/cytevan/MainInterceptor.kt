package com.cytevan

import android.content.Intent
import com.cytevan.core.business_center.route.interceptor.InterceptorImpl
import com.cytevan.core.business_center.route.interceptor.RouteCallback
import com.cytevan.core.support.json.XGsonUtil
import java.util.HashMap

class MainInterceptor : InterceptorImpl() {
    /**
     * Each assignment replaces any earlier callback for the same key, so a route string must
     * appear only once; every key below is distinct.
     */
    public override fun initMap() {
        // CircleIndexCallback and MallIndexCallback go to MainFragmentTabActivity rather than to a
        // weex page.
        callbackMap["lorroro://circle_index"] = CircleIndexCallback

        callbackMap["lorroro://mall_index"] = MallIndexCallback

        callbackMap["lorroro://course_search_result"] =
                CourseSearchResultCallback

        callbackMap["lorroro://mall_promotion_message"] = MallPromotionMessageCallback

        callbackMap["lorroro://sale_promotions"] = SalePromotionsCallback

        callbackMap["lorroro://opus_special"] = OpusSpecialCallback

        callbackMap["lorroro://opuses_special_nav"] = OpusSpecialNavCallback

        // These keys are stored verbatim, including their ?name=:{name} segments; how a concrete
        // link is matched against such a pattern depends on the code that reads callbackMap.
        callbackMap["lorroro://article-tag?tag=:{tag}"] = ArticleTagCallback
        callbackMap["lorroro://article-special?id=:{id}&showStatus=:{showStatus}"] = ArticleSpecialCallback

        // Route names and page key names need not match: NewShopSamplesCallback, for instance,
        // uses WEEX_KEY_COMMUNITY_ARTICLE_SAMPLES.
        callbackMap["lorroro://new-shop-samples"] = NewShopSamplesCallback
        callbackMap["lorroro://new-shop-plan-sub-page?id=:{id}"] = NewShopPlanGroupCallback
        callbackMap["lorroro://new-shop-plan-index"] = NewShopPlanIndexCallback
        callbackMap["lorroro://new-shop-purchase"] = NewShopPurchaseCallback
        callbackMap["lorroro://best-article-in-new-shop-page?id=:{id}"] =
                BestArticleInNewShopCallback

        callbackMap["lorroro://purchase-plan-list"] = PurchasePlanListCallback
        // Here planId and type are followed by literal text in the key, not by :{...} placeholders
        // like the routes above; this route uses the verify stock list key, while
        // purchase-plan-list uses the select stock list key.
        callbackMap["lorroro://purchase-plan?planId=xxx&type=xxx"] = PurchasePlanCallback
        callbackMap["lorroro://mall/catalog/user/goods/collections/selection"] = GoodsCollectionSelectionCallback

        callbackMap["lorroro://mall/catalog/goods/search/selection"] = GoodsSearchSelectionCallback

        // The normal and online course selection pairs each share one page key, and the callbacks
        // in a pair differ only in the filter extra they add.
        callbackMap["lorroro://education/course/user/normal-course/selection"] = NormalCourseSelectionCallback
        callbackMap["lorroro://education/course/user/online-course/selection"] = OnlineCourseSelectionCallback
        callbackMap["lorroro://education/course/normal-course/search/selection"] =
                NormalCourseSearchSelectionCallback
        callbackMap["lorroro://education/course/online-course/search/selection"] =
                OnlineCourseSearchSelectionCallback

        callbackMap["lorroro://education/tie/course/details"] = TieCourseDetailsCallback
        callbackMap["lorroro://education/tie/course/work/list"] = TieCourseWorkListCallback
        callbackMap["lorroro://education/tie/course/evaluation/list"] = TieCourseEvaluationListCallback
        callbackMap["lorroro://education/tie/school/selection"] = TieSchoolSelectionCallback
        callbackMap["lorroro://education/tie/qa/list"] = TieQaListCallback

        // UserDetailsCallback chooses between a native screen and a weex page at call time, based
        // on an online parameter.
        callbackMap["lorroro://user_details"] = UserDetailsCallback
        callbackMap["lorroro://knowledge-point-details?id=:{id}"] = KnowledgePointDetailsCallback

        callbackMap["lorroro://opus/list/waiting-for-review"] = WaitingForReviewCallback
        callbackMap["lorroro://system/review-center"] = ReviewCenterCallback

        callbackMap["lorroro://tie-school-list"] = TieSchoolListCallback

        callbackMap["lorroro://offline-mall/shop-details?id=:{id}"] = OfflineMallShopDetailsCallback

        // The sales_leagues and sales-leagues-introduce routes go to different callback objects,
        // and both of those use WEEX_KEY_SALES_LEAGUES_INTRODUCE.
        callbackMap["lorroro://sales_leagues"] = SalesLeaguesCallback
        callbackMap["lorroro://sales-leagues-introduce"] = SalesLeaguesIntroduceCallback
        callbackMap["lorroro://sales-leagues-application"] = SalesLeaguesApplicationCallback
        callbackMap["lorroro://user_search_result"] = UserSearchResultCallback
        callbackMap["lorroro://sales-leagues-window-goods-manage"] = SalesLeaguesWindowGoodsManageCallback
        callbackMap["lorroro://sales-leagues-window-goods-preview"] = SalesLeaguesWindowGoodsPreviewCallback
        callbackMap["lorroro://sales-leagues-window-goods-list-selection"] = SalesLeaguesWindowGoodsListSelectionCallback
        callbackMap["lorroro://sales-leagues-window-goods-search"] = SalesLeaguesWindowGoodsSearchCallback
    }

    /**
     * Appends three route strings to the inherited needLoginRoutes and returns that same list, so
     * each call adds them again. Only these three sales-leagues routes are listed; the
     * application, preview, list selection and search routes are not.
     */
    public override fun getNeedLoginRoutes(): List<String> {
        needLoginRoutes.add("lorroro://sales_leagues")
        needLoginRoutes.add("lorroro://sales-leagues-introduce")
        needLoginRoutes.add("lorroro://sales-leagues-window-goods-manage")
        return needLoginRoutes
    }

    companion object {

        /**
         * These values are lookup keys for WeexFacade.getRemoteUrl, not route strings, so changing
         * one changes the page for every callback that uses it.
         */
        const val WEEX_KEY_COMMUNITY_BEST_ARTICLES = "new-shop-project-best-content"
        const val WEEX_KEY_COMMUNITY_NEW_SHOP_PLAN_INDEX = "new-shop-project-home"
        const val WEEX_KEY_COMMUNITY_NEW_SHOP_PLAN_GROUP = "new-shop-plan-group"
        const val WEEX_KEY_COMMUNITY_ARTICLE_TAG = "article-tag"
        const val WEEX_KEY_COMMUNITY_ARTICLE_SPECIAL = "article-special"
        const val WEEX_KEY_COMMUNITY_ARTICLE_SAMPLES = "article-samples"
        const val WEEX_KEY_COMMUNITY_OPUSES_SPECIAL = "opus-special"
        const val WEEX_KEY_COMMUNITY_OPUS_COLUMN = "community-opus-column"

        const val WEEX_KEY_MALL_PROMOTION_MESSAGE = "mall-promotion-message"
        const val WEEX_KEY_MALL_GOODS_SEARCH_SELECTION_PAGE = "goods-search-selection-page"
        const val WEEX_KEY_MALL_SELECT_STOCK_LIST = "mall-select-stock-list"
        const val WEEX_KEY_MALL_VERIFY_STOCK_LIST = "mall-verify-stock-list"
        const val WEEX_KEY_MALL_NEW_SHOP_PURCHASE = "mall-purchase-by-new-shop"

        const val WEEX_KEY_OFFLINE_MALL_SHOP_DETAILS = "offline-mall-shop-details"

        const val WEEX_KEY_MALL_MY_GOODS_COLLECTION_SELECTION_PAGE = "my-goods-collection-selection-page"

        const val WEEX_KEY_USER_DETAIL = "user-details"
        const val WEEX_KEY_EDUCATION_KNOWLEDGE = "knowledge-point-details"

        const val WEEX_KEY_SYSTEM_REVIEW_CENTER = "system-review-center"

        const val WEEX_KEY_SYSTEM_TIE_SCHOOL_LIST = "tie-school-list"

        const val WEEX_KEY_SEARCH_COURSE_LIST = "search-courses-list"
        const val WEEX_KEY_MALL_SALE_PROMOTIONS = "order-making-up"
        const val WEEX_KEY_EDUCATION_MY_COURSE_SELECTION_PAGE = "my-course-selection-page"
        const val WEEX_KEY_EDUCATION_COURSE_SEARCH_SELECTION_PAGE = "course-search-selection-page"
        const val WEEX_KEY_EDUCATION_TIE_COURSE_DETAILS_PAGE = "tie-course-details"
        const val WEEX_KEY_EDUCATION_TIE_COURSE_WORK_LIST_PAGE = "tie-course-work-list"
        const val WEEX_KEY_EDUCATION_TIE_COURSE_EVALUATION_LIST_PAGE = "tie-course-evaluation-list"
        const val WEEX_KEY_EDUCATION_TIE_SCHOOL_SELECTION_PAGE = "tie-school-selection-page"
        const val WEEX_KEY_EDUCATION_TIE_QA_LIST = "tie-qa-list"
        const val WEEX_KEY_SALES_LEAGUES_INTRODUCE = "sales-leagues-introduce"
        const val WEEX_KEY_SALES_LEAGUES_APPLICATION = "sales-leagues-application"
        const val WEEX_KEY_SALES_LEAGUES_WINDOW_GOODS_MANAGE = "sales-leagues-window-goods-manage"
        const val WEEX_KEY_SALES_LEAGUES_WINDOW_GOODS_PREVIEW = "sales-leagues-window-goods-preview"
        const val WEEX_KEY_SALES_LEAGUES_WINDOW_GOODS_LIST_SELECTION = "sales-leagues-window-goods-list-selection"
        const val WEEX_KEY_SALES_LEAGUES_WINDOW_GOODS_SEARCH = "sales-leagues-window-goods-search"

        // Serializes the intent's extras to JSON, reading every value as a string; null when there are no extras
        @JvmStatic
        fun intentToString(intent: Intent): String? {
            // The extras are read once, and a null bundle yields null rather than an empty JSON
            // object.
            val bundle = intent.extras
            return if (bundle != null) {
                // JSON field order follows HashMap iteration, not the order of the bundle's keys.
                val map = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    // Calling getString with a default returns "" for a missing or null value and
                    // for any non-String extra. For example, {id="42", count=3 as Int} becomes
                    // {id="42", count=""}.
                    val value = bundle.getString(key, "")
                    map[key] = value
                }
                // Serialization is delegated to XGsonUtil.objectToJson, and the weex callbacks
                // pass this string, or null, straight to FullWeexActivity.newPage.
                val ret = XGsonUtil.objectToJson(map)
                ret
            } else {
                null
            }
        }
    }
}
