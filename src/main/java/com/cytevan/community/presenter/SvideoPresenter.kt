/*
 * Holds the list of short-video beans shown by the view and tracks which one is current. initData
 * fills the list from SvideoActivity.loadSvideoData, then setDataPosition picks the current item
 * and, if it is flagged isNeedUpdate, refetches it from TopicDataSource and swaps it in. The
 * moderation actions (hot, home-page hot, delete hot, delete, approve, report) each show a loading
 * state, call TopicDataSource, report success through one view callback and dismiss loading on
 * completion. loadMore passes the loaded ids to a LoadMoreHandler taken from the launch bundle and
 * appends what it returns.
 */
package com.cytevan.community.presenter

import android.os.Bundle

import com.cytevan.community.activitys.SvideoActivity
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.transformer.SvideoBeanTransformer
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.svideo.LoadMoreHandler

import core.support.bundleOf

class SvideoPresenter(view: SvideoProtocol.View)
    : BasePresenterImpl<SvideoProtocol.View>(view),SvideoProtocol.Presenter {

    /**
     * Index into svideoDataList of the current item; it can point past the end, in which case
     * getCurrentSvideoData returns null.
     */
    var position :Int = 0
    /**
     * Read from the launch bundle under "handler"; when it is absent or not a LoadMoreHandler,
     * loadMore does nothing.
     */
    var loadMoreHandler : LoadMoreHandler?=null
    /**
     * Replaced as a whole by initData, appended to by loadMore, and single entries are replaced by
     * the refetch in setDataPosition.
     */
    val svideoDataList : MutableList<SvideoBean> = mutableListOf()

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Local start index from the bundle (0 when missing); the load callback captures it, and
        // only setDataPosition writes it to the field.
        var position = 0
        bundle?.let {
            position = it.getInt("position", 0)
            loadMoreHandler = it.getSerializable("handler") as? LoadMoreHandler
        }
        // Clears the list and refills it with the loaded data, leaving it empty on null, then
        // selects the start item before telling the view the data is ready, so the view already
        // sees the right current item.
        SvideoActivity.loadSvideoData {
            svideoDataList.clear()
            it?.let {
                svideoDataList.addAll(it)
            }
            setDataPosition(position)
            view.onLoadLocalDataSuccess()
        }
    }

    /**
     * 设置热门
     */
    override fun setHot(isHot: Boolean) {
        // Changes only the local bean; no request is sent, and nothing happens when there is no
        // current item.
        getCurrentSvideoData()?.isHot = isHot
    }

    /**
     * 加入热门
     */
    override fun postHot(topicId: String) {
        view.showLoading("请稍后")
        // Same pattern as the other actions: loading is dismissed in onComplete, and the
        // subscription is tracked only when compositeSubscription is not null.
        val subscription = serviceSubscribeBy(TopicDataSource.get().postHot(listOf(topicId)),
                onAnyApi = {view.onPostHotSuccess()},
                onComplete = {view.dismissLoading()}
        )
        compositeSubscription?.add(subscription)
    }

    /**
     *  加入首页热门
     */
    override fun postHotFirst(topicId: String) {
        view.showLoading("请稍后")
        val subscription = serviceSubscribeBy(TopicDataSource.get().postHotFirst(topicId),
                onAnyApi = {view.onPostHotFirstSuccess()},
                onComplete = {view.dismissLoading()}
                )
        compositeSubscription?.add(subscription)
    }

    /**
     * 取消热门
     */
    override fun deleteHot(topicId: String) {
        view.showLoading("请稍后")
        val subscription = serviceSubscribeBy(TopicDataSource.get().deleteHot(listOf(topicId)),
                onAnyApi = {view.onDeleteHotSuccess()},
                onComplete = {view.dismissLoading()}
        )
        compositeSubscription?.add(subscription)
    }

    /**
     * 删除topic
     */
    override fun deleteTopic(topicId: String) {
        view.showLoading("正在删除")
        val subscription = serviceSubscribeBy(TopicDataSource.get().deleteTopic(topicId),
                onAnyApi = {view.onDeleteTopicSuccess()},
                onComplete = {view.dismissLoading()})
        compositeSubscription?.add(subscription)
    }

    /**
     * 审核视频
     */
    override fun approvalSvideo(topicId: String) {
        view.showLoading("请稍后")
        // Sends the fixed value "1" as the second argument to approvalTopic.
        val subscription = serviceSubscribeBy(TopicDataSource.get().approvalTopic(topicId,"1"),
                onAnyApi = {view.onApprovalSvideoSuccess()},
                onComplete = {view.dismissLoading()})
        compositeSubscription?.add(subscription)
    }

    /**
     * 举报topic
     */
    override fun reportTopic(topicId: String) {
        view.showLoading("请稍后")
        val subscription = serviceSubscribeBy(TopicDataSource.get().reportTopic(topicId),
                onAnyApi = {view.onReportTopicSuccess()},
                onComplete = {view.dismissLoading()})
        compositeSubscription?.add(subscription)
    }

    /**
     * 设置当前数据位置，需要更新时重新拉取该条数据
     */
    override fun setDataPosition(position: Int) {
        this.position = position
        // Shows the cached bean at once, then refetches it; the callbacks use the parameter
        // position, so if the user moves from 3 to 4 before the reply, the fresh bean still
        // replaces index 3.
        if (getCurrentSvideoData()?.isNeedUpdate == true) {
            view.notifyAdapterData(position)
            view.updateDataView()
            // A missing id is sent as an empty string.
            val subscription = serviceSubscribeBy(TopicDataSource.get()
                    .getSvideoTopic(getCurrentSvideoData()?.id?:"")
                    .flatMap(SvideoBeanTransformer()),
                    onNext = {it.isNeedUpdate = false
                        svideoDataList[position] = it
                        view.notifyAdapterData(position)
                        view.updateDataView()
                    },
                    onAnyFailure = { i: Int, _: String? ->
                        if (i == 20102) {
                            // Only this failure code clears the flag so the item is not fetched
                            // again; any other failure leaves it set, so the next setDataPosition
                            // on this item retries.
                            svideoDataList[position].isNeedUpdate = false
                            view.notifyAdapterData(position)
                            view.updateDataView()
                        }
                    }
            )
            compositeSubscription?.add(subscription)
        } else {
            view.updateDataView()
        }
    }

    override fun getCurrentSvideoData(): SvideoBean? {
        // getOrNull gives null on an empty list or an out-of-range index, e.g. position 5 with
        // three items.
        return svideoDataList.getOrNull(position)
    }

    /**
     * 加载更多
     */
    override fun loadMore() {
        // Collects every loaded id, nulls included, plus the last id as the start anchor (empty
        // string when the list is empty or that id is null).
        val ids:MutableList<String?> = mutableListOf()
        for (i in svideoDataList){
            ids.add(i.id)
        }
        val lastId:String = svideoDataList.lastOrNull()?.id?:""
        val bundle = bundleOf(
                "KEY_DISPLAYED_IDS" to ArrayList(ids),
                "KEY_START_VIDEO_ID" to lastId
        )
        // On success the new items are appended and the whole adapter is refreshed with a null
        // position; on failure the adapter is refreshed with no data change.
        loadMoreHandler?.loadMore(bundle,{data: List<SvideoBean>->
            svideoDataList.addAll(data)
            view.notifyAdapterData(null)
        },{_:Int,_: String->
            view.notifyAdapterData(null)
        })
    }

    override fun getCurrentTopicId(): String {
        // Empty string when there is no current item or its id is null.
        return getCurrentSvideoData()?.id?:""
    }
}
