package com.cytevan.presenter

import com.cytevan.activity.R
import com.cytevan.core.business_center.models.SystemMessageModel
import com.cytevan.core.business_center.models.TimelineModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.UserMessageApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler
import com.cytevan.core.business_center.utils.MJBIMManager
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XPermissionUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.mall.model.NewestMessagesModel
import com.cytevan.mall.network.MallApi
import com.cytevan.model.MallNewMessageModel
import com.cytevan.model.transformer.ActivityNoticeTransformer
import com.cytevan.utils.UserMessageCountHelper
import com.cytevan.views.adapter.MessageTextAdapterModel
import com.cytevan.views.viewholder.MessageHeadAdapterModel
import rx.Observable

class MessagePresenter(view: MessageProtocol.View) : BasePresenterImpl<MessageProtocol.View>(view), MessageProtocol.Presenter {
    private var currentUid = ""

    @Retention(AnnotationRetention.RUNTIME)
    annotation class MessageCountFlag

    private var noticeOffset = 0

    val dataList: MutableList<TypeViewModel> = mutableListOf()

    private fun loadPushTip(): Observable<TypeViewModel?> {
        return Observable.just(
                if (!XPermissionUtil.checkPushPermission(context))
                    // view type of the push permission tip
                    TypeViewModel(65538)
                else
                    null
        )
    }

    private fun loadSecretaryMessage(): Observable<TypeViewModel?> {
        return Observable.unsafeCreate<SystemMessageModel> {
            UserMessageApi.getSystemMessagesNewest(context, "3", object : CallbackResponseHandler<SystemMessageModel>(SystemMessageModel::class.java) {
                override fun onJsonDataSuccess(data: SystemMessageModel?) {
                    it.onNext(data)
                    it.onCompleted()
                }

                override fun onError(statusCode: Int, errorMessage: String?): Boolean {
                    it.onCompleted()
                    return super.onError(statusCode, errorMessage)
                }
            })
        }.onErrorReturn {
            SystemMessageModel()
        }.map { model: SystemMessageModel? ->
            return@map model?.let {
                MessageHeadAdapterModel(SECRETARY_FLAG, "", it.name, it.content).apply {
                    count = UserMessageCountHelper.secretaryCount
                    iconDrawable = R.drawable.ic_msg_secretary
                }
            }
        }
    }

    private fun loadJobMessage(): Observable<TypeViewModel?> {
        return Observable.unsafeCreate<TypeViewModel?> {
            val latestMsg = MJBIMManager.get().newMsg
            val jobModel = MessageHeadAdapterModel(JOB_FLAG, "", "招聘信息", latestMsg).apply {
                iconDrawable = R.drawable.ic_msg_job
                count = UserMessageCountHelper.jobCount
                if (count != 0 && latestMsg == "暂无消息") {
                    content = XResourcesUtil.getString(R.string.message_job_count, count)
                }
            }

            it.onNext(jobModel)
            it.onCompleted()
        }
    }

    private fun loadMallMessage(): Observable<TypeViewModel?> {
        return RxRetrofit.Builder.newBuilder(context).build().load(MallApi.getNewestMessages()).flatMap { newestMessages: NewestMessagesModel ->
            var updateTime: Long = 0
            var desc = "暂无消息"

            val mall_property = newestMessages.mall_property
            if (mall_property != null) {
                if (mall_property.message_id != "0") {
                    updateTime = mall_property.create_time
                    desc = mall_property.content
                }
            }

            val mall_waybill = newestMessages.mall_waybill
            if (mall_waybill != null) {
                if (mall_waybill.message_id != "0") {
                    if ((mall_waybill.create_time - updateTime) > 0) {
                        updateTime = mall_waybill.create_time
                        desc = mall_waybill.content
                    }
                }
            }

            val mall_subscription = newestMessages.mall_subscription
            if (mall_subscription != null) {
                if (mall_subscription.message_id != "0") {
                    if ((mall_subscription.create_time - updateTime) > 0) {
                        updateTime = mall_subscription.create_time
                        desc = mall_subscription.content
                    }
                }
            }
            return@flatMap Observable.just(MallNewMessageModel(updateTime, desc))
        }.onErrorReturn {
            MallNewMessageModel(0, "")
        }.map {
            MessageHeadAdapterModel(MALL_FLAG, "", "商城消息", it.desc).apply {
                iconDrawable = R.drawable.ic_msg_mall
                count = UserMessageCountHelper.mallCount
            }
        }
    }

    private fun loadCommunityTimeline(): Observable<TypeViewModel?> {
        return RxRetrofit.Builder.newBuilder(context)
                .build().load(UserMessageApi.getNewestTimeline())
                .onErrorReturn { TimelineModel() }.map {
                    MessageHeadAdapterModel(COMMUNITY_TIMELINE_FLAG, "", "评论及关注消息", it.content).apply {
                        iconDrawable = R.drawable.ic_msg_community
                        count = UserMessageCountHelper.communityTimelineCount
                    }
                }
    }

    internal fun loadAllMessages(): Observable<MutableList<TypeViewModel>> {
        return Observable.concat(
                loadPushTip(),
                loadSecretaryMessage(),
                loadJobMessage(),
                loadMallMessage(),
                loadCommunityTimeline()
        )
                .filter {
                    it != null
                }
                .toList().flatMap {
                    return@flatMap Observable.just(it.filterNotNull().toMutableList())
                }
    }

    private fun loadActivityNotice(update: Update): Observable<MutableList<TypeViewModel>> {
        if (update == Update.Top) {
            noticeOffset = 0
        }

        return RxRetrofit.Builder.newBuilder(context).build()
                .load(UserApi.getNoticeActivityNotices(noticeOffset))
                .onErrorReturn {
                    arrayListOf()
                }
                .doOnNext {
                    // advance the paging offset only when a page came back
                    if (it.isNotEmpty()) {
                        noticeOffset += 24
                    }
                }
                .flatMap(ActivityNoticeTransformer()).map { it.toMutableList<TypeViewModel>() }
    }

    override fun getAdapterViewCount(flag: String): Int {
        val model: TypeViewModel? = dataList.firstOrNull {
            it.getContentId() == flag
        }

        model?.let {
            when (model) {
                is MessageHeadAdapterModel -> {
                    return model.count
                }
                is MessageTextAdapterModel -> {
                    return model.count
                }
            }
        }

        return 0
    }

    override fun updateAdapterViewCount(@MessageCountFlag flag: String, count: Int) {
        var updatedModel: TypeViewModel? = null
        var adapterIndex = -1
        dataList.forEachIndexed { index, model: TypeViewModel ->
            if (model.getContentId() == flag) {
                try {
                    updatedModel = model.clone() as? TypeViewModel
                    adapterIndex = index
                } catch (e: CloneNotSupportedException) {
                    // leave the list unchanged for this item
                }
            }
        }

        updatedModel?.let { model ->
            when (model) {
                is MessageHeadAdapterModel -> {
                    model.count = count
                }
                is MessageTextAdapterModel -> {
                    model.count = count
                }
            }

            dataList[adapterIndex] = model
            view.onMessageListChanged(dataList)
        }

    }

    override fun loadData() {
        updateMessageCount {
            Observable.zip(loadAllMessages(), loadActivityNotice(Update.Top), { datas, noiticeModel ->
                val models: MutableList<TypeViewModel> = mutableListOf()
                models.addAll(datas)
                if (noiticeModel.isNotEmpty()) {
                    models.add(MessageTextAdapterModel(ACTIVITY_NOTICE_FLAG, "活动通知", UserMessageCountHelper.activityNoticeCount))
                }
                models.addAll(noiticeModel)
                models
            }).compose(RxHelper.applySchedule())
                    .onTerminateDetach()
                    .serviceSubscribeBy(onNext = { models ->
                        dataList.clear()
                        dataList.addAll(models)

                        view.onMessageListChanged(dataList)
                    }, onTerminateDetach = {
                view.onLoadDataComplete()
            })
        }
    }

    override fun loadMoreActivityNotice() {
        val activityNoticeDataFlow = loadActivityNotice(Update.Bottom)
        activityNoticeDataFlow.compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onNext = { models ->
                    dataList.addAll(models)

                    view.onMessageListChanged(dataList)
                }, onTerminateDetach = {
            view.onLoadDataComplete()
        })
    }

    override fun checkAccountChange() {
        val newUid = UserDataUtil.getInstance().userData.uid

        if (currentUid != newUid) {
            view.onUpdateViewByChangeAccount()
        }

        currentUid = newUid
    }

    private fun updateMessageCount(finishCallBack: (() -> Unit)? = null) {
        UserMessageCountHelper.updateUserMessageCount(context, {
            updateAdapterViewCount(SECRETARY_FLAG, UserMessageCountHelper.secretaryCount)
            updateAdapterViewCount(ACTIVITY_NOTICE_FLAG, UserMessageCountHelper.activityNoticeCount)
            updateAdapterViewCount(COMMUNITY_TIMELINE_FLAG, UserMessageCountHelper.communityTimelineCount)
        }, {
            finishCallBack?.invoke()
        })
    }

    companion object {
        const val SECRETARY_FLAG = "Secretary"
        const val JOB_FLAG = "Job"
        const val MALL_FLAG = "Mall"
        const val COMMUNITY_TIMELINE_FLAG = "Community"
        const val ACTIVITY_NOTICE_FLAG = "ActivityNotice"
    }
}
