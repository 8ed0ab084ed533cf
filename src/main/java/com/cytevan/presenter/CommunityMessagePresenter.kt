/*
 * Loads community timeline messages page by page into messageList and notifies the view. A refresh
 * requests offset 0 and replaces the list, while a Bottom update requests the current offset and
 * appends to it. The offset moves only after a non-empty page arrives, in doOnNext, which runs
 * before the success callback. The subscription is added to compositeSubscription.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.models.TimelineModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.UserMessageApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XUtil

class CommunityMessagePresenter(view: CommunityMessageProtocol.View) : BasePresenterImpl<CommunityMessageProtocol.View>(view), CommunityMessageProtocol.Presenter {
    private var offset = 0

    /**
     * 总数据集
     */
    val messageList: MutableList<TimelineModel> = ArrayList()

    override fun loadMessage(updateType: Update, onlyComment: Boolean) {
        val isRequestMore = updateType == Update.Bottom//是请求加载更多
        // Any update type other than Bottom is treated as a refresh starting from offset 0.
        val startOffset = if (isRequestMore) offset else 0

        val observable = RxRetrofit.Builder.newBuilder(context).build()
                .loadList(UserMessageApi.getRXTimeLine(startOffset, onlyComment))
                .compose(RxHelper.applySchedule<List<TimelineModel>>())
                .compose(RxHelper.applySchedule<List<TimelineModel>>())
                .onTerminateDetach().doOnNext { data ->
                    if (XUtil.isEmpty(data)) return@doOnNext
                    if (isRequestMore) {
                        // The page size is taken as 24. After a refresh the offset is 24, the next
                        // Bottom load requests 24, and the offset then becomes 48.
                        offset += 24
                    } else {
                        offset = 24//如果是刷新
                    }
                }

        val subscription = observable.serviceSubscribeBy(onSuccess = {
            data ->
            if (isFinished) {
                return@serviceSubscribeBy
            }
            if (XUtil.isEmpty(data)) return@serviceSubscribeBy

            if (!isRequestMore) {
                messageList.clear()//如果是刷新，清除原先的列表然后展示最新的数据
            }

            messageList.addAll(data)
            view.onLoadMessageSuccess()
        },
                onFinish = {
                    view.onLoadMessageFinish()
                }
        )
        compositeSubscription?.add(subscription)
    }
}
