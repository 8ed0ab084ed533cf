/*
 * Loads a paged community feed into a list the view reads, and sends praise and collect changes
 * for single topics. A call to loadData requests the page at the current offset, maps it into
 * view-holder models and merges it into dataList before telling the view. The offset and dataList
 * are shared by successive loads, so a Top load resets both while other loads append. Every
 * request's subscription is added to compositeSubscription; because of the safe call, no request
 * is built when it is null.
 */
package com.cytevan.presenter

import com.cytevan.community.model.transformer.FeedsToHoldersTransformer
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.business_center.data.repository.community.CommunityDataSource
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XLogUtil

class DiscoverCommunityPresenter(view : DiscoverCommunityProtocol.View) : BasePresenterImpl<DiscoverCommunityProtocol.View>(view),DiscoverCommunityProtocol.Presenter{

    /**
     * Replaced with a new merged list on each page instead of being appended to in place, so read
     * it again after onLoadDataSuccess.
     */
    override var dataList: MutableList<TypeViewModel> = mutableListOf()
        private set
    /**
     * Item offset of the next page request: it grows by 24 per non-empty page (0, 24, 48) and
     * returns to 0 on a Top load.
     */
    private var pageOffset = 0

    private val communityDataSource = CommunityDataSource.get()
    private val topicDataSource = TopicDataSource.get()

    override fun loadData(update: Update) {
        if (update == Update.Top){
            // Reset before the request so that a refresh fetches the first page again.
            this.pageOffset = 0
        }

        // the offset only moves on when a non-empty page came back
        val observable = communityDataSource.getFeeds("1", pageOffset)
                .doOnNext{if (it.isNotEmpty()){ this.pageOffset += 24 }}
                .flatMap ( FeedsToHoldersTransformer() )

        // Distinct keys are null for models that are not BaseCommunityUnitModel, so only the first
        // of those survives. For example, [A(id 1), X, B(id 1), Y] becomes [A, X].
        compositeSubscription?.add(observable.serviceSubscribeBy(onNext = {
            //清除缓存
            if (update == Update.Top){
                // Cleared only once the new page arrives, so old items remain until then.
                dataList.clear()
            }

            val list = mutableListOf<TypeViewModel>()
            list.addAll(dataList)
            list.addAll(it)

            // keep the first item for each data id
            dataList = list.distinctBy { (it as? BaseCommunityUnitModel)?.dataId }.toMutableList()
            view.onLoadDataSuccess()
        },onComplete = {
            view.onLoadDataFinally()
        }))
    }

    /**
     * Each topic action runs on its own and only logs its outcome; dataList is left unchanged.
     */
    override fun postPraise(topicId: String) {
        compositeSubscription?.add(topicDataSource.postPraise(topicId).serviceSubscribeBy(onNext = {
            XLogUtil.log().i("postPraise onNext $topicId")
        },onError = { code, msg ->
            XLogUtil.log().d("postPraise onError $topicId : $msg")
        }))
    }

    override fun deletePraise(topicId: String) {
        compositeSubscription?.add(topicDataSource.deletePraise(topicId).serviceSubscribeBy(onNext = {
            XLogUtil.log().i("deletePraise onNext $topicId")
        },onError = { code, msg ->
            XLogUtil.log().d("deletePraise onError $topicId : $msg")
        }))
    }

    override fun deleteCollect(topicId: String) {
        compositeSubscription?.add(topicDataSource.deleteCollect(topicId).serviceSubscribeBy(onNext = {
            XLogUtil.log().i("deleteCollect onNext $topicId")
        },onError = { code, msg ->
            XLogUtil.log().d("deleteCollect onError $topicId : $msg")
        }))
    }

    override fun postCollect(topicId: String) {
        compositeSubscription?.add(topicDataSource.postCollect(topicId).serviceSubscribeBy(onNext = {
            XLogUtil.log().i("postCollect onNext $topicId")
        },onError = { code, msg ->
            XLogUtil.log().d("postCollect onError $topicId : $msg")
        }))
    }

}
