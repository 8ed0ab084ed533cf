/*
 * Pages a content special's opus list, 24 items per request, into one shared list. It reports to
 * the view with code 1 on success and 2 on error, along with the refresh flag. pageIndex counts
 * the pages loaded so far.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.model.repository.ContentSpecialRepository

class ContentSpecialOpusPresenter(view: ContentCellOpusProtocol.View) :
    BasePresenterImpl<ContentCellOpusProtocol.View>(view), ContentCellOpusProtocol.Presenter{
    private var pageIndex = 0

    private val repository = ContentSpecialRepository.create(context)
    override val dataList = ArrayList<ShareModel>()

    override fun loadOpusList(id:String,isRefresh: Boolean){
        // After two loaded pages pageIndex is 2, so the next load-more asks for offset 48; a
        // refresh always starts at 0.
        val offset = if (isRefresh) 0 else pageIndex * 24
        // The page counter is updated in doOnNext, before onNext runs, so a refresh clears the old
        // items before the new ones are appended.
        repository.loadOpusList(id,offset,24).doOnNext { list ->
            if (isRefresh) {
                dataList.clear()
                pageIndex = 1
            } else {
                ++pageIndex
            }
        }.serviceSubscribeBy(onNext = {
            dataList.addAll(it)
            view.onLoadOpusListComplete(1,isRefresh)
        },onError = { _, _ ->
            if (isRefresh) {
                // A failed refresh leaves the list empty with paging reset, while a failed
                // load-more keeps both the items and pageIndex.
                dataList.clear()
                pageIndex = 0
            }
            view.onLoadOpusListComplete(2,isRefresh)
        },onComplete = {
            view.dismissLoading()
        })
    }
}
