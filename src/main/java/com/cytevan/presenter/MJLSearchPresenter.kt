/*
 * Base presenter for a search page: subclasses supply history storage, hint and hot-keyword
 * extraction and a page name, and this class drives the view with them. The history list lives in
 * memory, is refilled from loadHistory, is updated on each keyword click and is written back
 * through saveHistory before the view is told. Remote hint text and hot keyword groups come
 * through subscriptions tracked in compositeSubscription, and handleEvent reports user actions to
 * event statistics tagged with pageName.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.domain.interactor.HotKeywordGroupsUseCase
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.models.HotKeywordGroupsModel
import com.cytevan.core.business_center.models.OnlineParametersModel
import com.cytevan.core.business_center.models.SearchKeywordModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

abstract class MJLSearchPresenter(view: MJLSearchProtocol.View):BasePresenterImpl<MJLSearchProtocol.View>(view),MJLSearchProtocol.Presenter {

    /**
     * Action values understood by handleEvent; only a few trigger extra events, while every action
     * is logged as a page hit.
     */
    companion object {
        const val ACTION_ENTER = "enter"
        const val ACTION_OUT = "out"
        const val ACTION_SPEECH = "语音输入"
        const val ACTION_CLICK_SPEECH = "点击语音搜索"
        const val ACTION_CLICK_SPEECH2 = "点击语音"
        const val ACTION_CLICK_SEARCH = "点击搜索"
        const val ACTION_CLICK_CANCEL = "点击取消"
        const val ACTION_CLICK_HISTORY = "点击最近搜索"
        const val ACTION_CLICK_HISTORY_2 = "点击历史搜索"
        const val ACTION_CLICK_HOT = "点击热门搜索"
        const val ACTION_DELETE_HISTORY = "点击删除历史搜索"
    }

    /**
     * Ordered most recent first; after addToHistory it holds at most 10 distinct keywords. The
     * view receives this same list instance.
     */
    private val history = mutableListOf<String>()

    abstract fun loadHistory(): List<String>?

    abstract fun saveHistory(data: List<String>)

    /**
     * A null hint is shown as an empty string.
     */
    abstract fun getHintText(onlineParametersModel: OnlineParametersModel):String?

    abstract fun getHotKeywordGroups(hotKeywordGroupsModel: HotKeywordGroupsModel):List<SearchKeywordModel>?

    abstract val pageName: String

    override fun loadOnlineParameters() {
        val subscription = StaticDataSource.Factory.get().getOnlineParameters(true).serviceSubscribeBy(onNext = {
            view.updateHintText(getHintText(it) ?: "")
        })
        compositeSubscription?.add(subscription)
    }

    override fun loadHotKeyGroup() {
        val subscription = HotKeywordGroupsUseCase()
                .buildObservable(UseCaseParams.cacheThenNetwork())
                .serviceSubscribeBy(onNextNullable = {
                    it?.let {
                        getHotKeywordGroups(it)?.let {
                            view.onLoadHotKeyGroupSuccess(it)
                        }
                    }
                })
        compositeSubscription?.add(subscription)
    }

    override fun loadSearchHistory(){
        val data = loadHistory()
        // Null or empty stored history leaves the list empty, and the view is still notified.
        history.clear()
        if (!data.isNullOrEmpty()) {
            history.let {
                it.clear()
                it.addAll(data)
            }
        }
        view.onLoadSearchHistorySuccess(history)
    }

    override fun clickSearchKeyWord(keyword: String) {
        addToHistory(keyword)
    }

    override fun clickSearchKeyWord(keyword: SearchKeywordModel) {
        addToHistory(keyword.keyword)
    }

    override fun cleanSearchData() {
        history.clear()
        view.onLoadSearchHistorySuccess(history)
        // The view is updated before the empty list is handed to saveHistory.
        saveHistory(history)
    }

    override fun handleEvent(keywords: String, action: String, isOutpoint: Boolean) {
        when (action) {
            ACTION_ENTER -> {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("搜索").pageParam(pageName).action(ACTION_ENTER).build())
                EventStatisticsUtil.onEvent("enterSearchPage", "type", pageName)
            }
            ACTION_OUT -> EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("搜索").pageParam(pageName).action(ACTION_OUT).build())
            ACTION_CLICK_SPEECH -> {
                EventStatisticsUtil.onEvent("clickSpeechButtonOnSearchPage", "type", pageName)
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("搜索").action(ACTION_CLICK_SPEECH).pageParam(pageName).build())
            }
            ACTION_CLICK_HOT -> EventStatisticsUtil.onEvent("clickHotKeyword", "searchType", pageName, "hotkey", keywords)
            ACTION_CLICK_SEARCH -> EventStatisticsUtil.onEvent("clickSearchButtonOnSearchPage", "searchType", pageName)
            else -> {
            }
        }
        // Runs for every action, including those handled above, so ACTION_ENTER produces two page
        // hits; isOutpoint is sent as "1" or "0".
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("搜索").pageParam(pageName).action(action)
                .actionParam("keywords", keywords)
                .isOutpoint(if (isOutpoint) "1" else "0").build())
    }

    private fun addToHistory(key:String){
        history.apply {
            // Example: [a, b, c] plus b becomes [b, a, b, c], then distinct keeps the first copy
            // to give [b, a, c]; an eleventh distinct keyword drops the oldest.
            add(0, key)
            val data = distinct().take(10)
            this.clear()
            this.addAll(data)
            saveHistory(this)
        }
        view.onLoadSearchHistorySuccess(history)
    }
}
