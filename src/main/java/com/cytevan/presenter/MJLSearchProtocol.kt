/*
 * Contract for search pages: the presenter loads hint text, hot keyword groups and history and
 * records keyword clicks and events, and the view receives each result through a matching
 * callback.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.models.SearchKeywordModel

class MJLSearchProtocol {

    interface Presenter : com.cytevan.core.business_center.mvp.BasePresenter {
        fun loadOnlineParameters()

        fun loadHotKeyGroup()

        fun loadSearchHistory()

        fun clickSearchKeyWord(keyword: String)

        fun clickSearchKeyWord(keyword: SearchKeywordModel)

        fun cleanSearchData()

        fun handleEvent(keywords: String, action: String, isOutpoint: Boolean)
    }

    interface View : com.cytevan.core.business_center.mvp.BaseView {
        fun updateHintText(hint: String)
        fun onLoadHotKeyGroupSuccess(data: List<SearchKeywordModel>)
        fun onLoadSearchHistorySuccess(data: List<String>)
    }
}
