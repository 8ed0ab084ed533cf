/*
 * Pages through one category of system messages from OtherRepository and hands the view the
 * accumulated list each time. The category comes from the "type" bundle extra in initData. getData
 * does nothing until initData has set a non-empty type. A refresh resets the offset and clears the
 * list, while load-more appends to it.
 */
package com.cytevan.mall.presenter

import android.os.Bundle
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.mall.model.pojo.SystemMessagePojo
import com.cytevan.mall.model.repository.OtherRepository
import com.cytevan.mall.view.adapter.viewholder.MessageBean

class MallMessagesPresenter(view: MallMessagesProtocol.View) : BasePresenterImpl<MallMessagesProtocol.View>(view), MallMessagesProtocol.Presenter {

    private var otherRepository: OtherRepository = OtherRepository.create(context)
    private var msgType = ""
    private var offset: Int = 0

    private val messages: MutableList<TypeViewModel> = mutableListOf()

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        msgType = bundle?.getString("type") ?: ""
    }

    /**
     * The four known type keys map to fixed titles. Any other value, including an empty one, gets
     * the generic mall messages title.
     */
    override fun getMsgTypeText() = when (msgType) {
        "mall_subscription" -> "订阅消息"
        "mall_promotion" -> "促销优惠"
        "mall_waybill" -> "物流助手"
        "mall_property" -> "权益资产"
        else -> "商城消息"
    }

    override fun getData(isLoadMore: Boolean) {
        if (msgType.isEmpty()) return

        if (!isLoadMore) {
            offset = 0
        }
        val onNext = otherRepository
                .getMsgList(msgType, offset)
                .doOnNext {
                    // The offset moves by 24 only for a non-empty page, so after a failed or empty
                    // page the next request reuses the same offset.
                    if (it.isNotEmpty()) {
                        offset += 24
                    }
                }
        compositeSubscription?.add(onNext.serviceSubscribeBy(
                onNext = {
                    if (!isLoadMore) messages.clear()
                    messages.addAll(toMessageBeans(it))
                    view.onGettingMessages(messages)
                },
                onError = { _, _ ->
                    if (!isLoadMore) view.showEmptyView()
                },
                onFinally = {
                    view.onGettingMessagesComplete(isLoadMore)
                }
        ))
    }

    /**
     * Null content, title and route become empty strings, and create_time is copied as it is.
     */
    private fun toMessageBeans(list: List<SystemMessagePojo>) = list
            .map {
                MessageBean(content = it.content ?: "", title = it.title
                        ?: "", time = it.create_time, route = it.reference?.app_route ?: "")
            }
            .toMutableList()
}
