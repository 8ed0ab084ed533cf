/*
 * Runs the goods search page on MJLSearchPresenter: it trims goods hot keywords to 15, supplies
 * the mall hint text and keeps history under its own cache key. Typed keywords and route-less
 * keyword models open GoodsSearchResultActivity, and a model with an app_route goes through
 * RouteProxy. Unlike the community and course presenters, it sends no statistics event on search.
 */
package com.cytevan.presenter.mjl_search

import android.app.Activity
import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.models.HotKeywordGroupsModel
import com.cytevan.core.business_center.models.OnlineParametersModel
import com.cytevan.core.business_center.models.SearchKeywordModel
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.Util
import com.cytevan.mall.activity.GoodsSearchResultActivity
import com.cytevan.presenter.MJLSearchPresenter
import com.cytevan.presenter.MJLSearchProtocol
import java.io.Serializable

class MallSearchPresenter(view: MJLSearchProtocol.View) : MJLSearchPresenter(view) {

    companion object {
        private val hotKeywordLimit = 15
    }

    override val pageName: String
        get() = "商品"

    override fun getHotKeywordGroups(hotKeywordGroupsModel: HotKeywordGroupsModel) : List<SearchKeywordModel>? {
        return hotKeywordGroupsModel.goods_hot_keywords?.take(hotKeywordLimit)
    }

    override fun clickSearchKeyWord(keyword: String) {
        openGoodsSearchResult(keyword, Util.isFastClick())
    }

    override fun clickSearchKeyWord(keyword: SearchKeywordModel) {
        // The check runs once here, so the later openGoodsSearchResult call gets false and skips
        // it.
        if (Util.isFastClick()) {
            return
        }

        super.clickSearchKeyWord(keyword)

        if (keyword.app_route.isNotEmpty()) {
            // context must be an Activity here; otherwise the cast throws ClassCastException.
            RouteProxy.goActivity(context as Activity, keyword.app_route)
        } else {
            openGoodsSearchResult(keyword.keyword, false)
        }
    }

    private fun openGoodsSearchResult(keyword: String, fastClick: Boolean) {
        if (fastClick) return

        // Uses the base String overload directly, so this class's override and its fast-click
        // check are not re-entered.
        super.clickSearchKeyWord(keyword)

        // The same keyword fills both the second and third parameters.
        GoodsSearchResultActivity.goActivity(context as Activity, "", keyword, keyword, null)
    }

    override fun getHintText(onlineParametersModel: OnlineParametersModel): String? {
        return onlineParametersModel.mall_search_text
    }

    override fun loadHistory(): List<String>? {
        return CacheManager.get(context).getAsObject("mCache_goodsSearchHistory") as? List<String>
    }

    override fun saveHistory(data: List<String>) {
        CacheManager.get(context).put("mCache_goodsSearchHistory", data as Serializable?)
    }
}
