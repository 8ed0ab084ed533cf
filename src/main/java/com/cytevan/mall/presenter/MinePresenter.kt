/*
 * Drives the mall's personal page: loadData fires five independent requests (message counts,
 * navigation entries, popular goods entry, customer info and header ad) and pushes each result to
 * a MineProtocol.View callback. Every subscription is collected in compositeSubscription. Login
 * state from UserDataUtil gates the user-specific requests. A LoginStatusChangeEvent from EventBus
 * only raises loginedNeedUpdate, which loadData clears. Message counts go into the shared
 * MessageFactory before the view is told to refresh its hint, and because the presenter registers
 * with EventBus on construction, clear() must run to unregister it.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.base.BaseBean
import android.os.Bundle
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.models.AdSenseGroupModel
import com.cytevan.core.business_center.models.AdSenseModel
import com.cytevan.core.business_center.models.MessageCountModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.UserMessageApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.mall.model.pojo.MallUserInfoPojo
import com.cytevan.mall.network.MallAdvertisingApi
import com.cytevan.mall.network.MallApi
import com.ypy.eventbus.EventBus
import rx.functions.Func1

class MinePresenter(view: MineProtocol.View) : BasePresenterImpl<MineProtocol.View>(view), MineProtocol.Presenter {

    /**
     * Raised by onEvent on any login status change and reset at the start of loadData; within this
     * class it is only written, never read.
     */
    var loginedNeedUpdate: Boolean = false
    private var useUserCache: Boolean = true

    init {
        // The isRegistered check stops the same instance from being registered twice; the matching
        // unregister is in clear().
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    /**
     * Reduces a list of ad groups to the ads of its first group, so the list must hold at least
     * one group and ads of later groups are dropped. It keeps no state, so one shared instance
     * serves every call.
     */
    private class AdSenseGroupToAdsensesMapper : Func1<List<AdSenseGroupModel>, List<AdSenseModel>> {
        override fun call(adSenseGroupModels: List<AdSenseGroupModel>): List<AdSenseModel> {
            return adSenseGroupModels[0].adsenses
        }

        companion object {

            val instance = AdSenseGroupToAdsensesMapper()
        }
    }


    override fun clear() {
        super.clear()
        // Unregistering here removes EventBus's reference to this presenter, so onEvent stops
        // arriving after clear().
        EventBus.getDefault().unregister(this)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // When logged in, the hint is redrawn from counts MessageFactory already holds, without
        // waiting for a request.
        if (UserDataUtil.getInstance().loginStatus) {
            getView().refreshMessageHint()
        }
    }

    override fun loadData() {
        // Reset first, because this call reloads everything a login change can affect; each of the
        // five loads checks logged-out state on its own.
        loginedNeedUpdate = false
        loadMessageCount()
        loadUserNavigator()
        loadPopularGoodsEntry()
        loadCustomerUserInfo()
        loadHeadAdSense()
    }

    /**
     * EventBus delivers this by method name and parameter type. The event's contents are ignored,
     * and no reload starts here.
     */
    fun onEvent(event: LoginStatusChangeEvent) {
        loginedNeedUpdate = true
    }

    /**
     * Refreshes only the user-specific parts; ads and navigation keep what was last loaded.
     */
    override fun updateUserMessage() {
        loadCustomerUserInfo()
        loadMessageCount()
    }

    private fun loadHeadAdSense() {
        val subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(GeneralApi.getAdsenseGroups("mall_user_head"))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(
                        onNext = { adSenseGroupModels ->
                            if (adSenseGroupModels.isNotEmpty()) {
                                // Only the first group of "mall_user_head" is shown; an empty
                                // result hides the header ad instead.
                                view.showHeadAdSense(adSenseGroupModels[0])
                            } else {
                                view.hideHeadAdSense()
                            }
                        },
                        onCompleted = {
                            view.hideHeadAdSense()
                        },
                        onError = { _, _ ->
                            view.hideHeadAdSense()
                        })

        compositeSubscription?.add(subscription)
    }

    private fun loadMessageCount() {
        if (!UserDataUtil.getInstance().loginStatus) {
            getView().clearMessageHint()
            return
        }
        // One comma-separated string asks for nine keys. Each MessageCountModel field is copied
        // into MessageFactory under its MessageType, then the view redraws the hint from there, so
        // adding a key means extending both the string and the putValue list.
        val subscription = RxRetrofit.Builder.newBuilder(getView().context)
                .build()
                .load(UserMessageApi.getMessageCount("voucher,coin,order_unpaid,order_unreceived,orders_to_comment,unread_mall_subscription,unread_mall_promotion,unread_mall_property,unread_mall_waybill"))
                .compose(RxHelper.applySchedule())
                .subscribe(object : RxSubscriber<MessageCountModel>() {
                    override fun onNext(data: MessageCountModel) {
                        // A response that arrives once isFinished is true is dropped without
                        // touching MessageFactory or the view.
                        if (isFinished) return
                        MessageFactory.getInstance().putValue(MessageType.voucher, data.voucher)
                        MessageFactory.getInstance().putValue(MessageType.coin, data.coin)
                        MessageFactory.getInstance().putValue(MessageType.unpaidOrder, data.order_unpaid)
                        MessageFactory.getInstance().putValue(MessageType.unReceivedOrders, data.order_unreceived)
                        MessageFactory.getInstance().putValue(MessageType.toCommentOrders, data.orders_to_comment)
                        MessageFactory.getInstance().putValue(MessageType.mallSubscription, data.unread_mall_subscription)
                        MessageFactory.getInstance().putValue(MessageType.mallPromotion, data.unread_mall_promotion)
                        MessageFactory.getInstance().putValue(MessageType.mallProperty, data.unread_mall_property)
                        MessageFactory.getInstance().putValue(MessageType.mallWaybill, data.unread_mall_waybill)
                        getView().refreshMessageHint()
                    }
                })
        compositeSubscription?.add(subscription)
    }

    private fun loadPopularGoodsEntry() {
        // Logged out: no request is made and no view callback fires.
        if (!UserDataUtil.getInstance().loginStatus) {
            return
        }
        val subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(MallAdvertisingApi.getPopularGoodsEntry())
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(
                        onNext = { model ->
                            view.onLoadPopularGoodsEntrySuccess(model)
                        },
                        onError = { _, _ -> view.onLoadPopularGoodsEntryFail() },
                        onCompleted = {
                            view.onLoadPopularGoodsEntryFail()
                        })
        compositeSubscription?.add(subscription)
    }

    private fun loadCustomerUserInfo() {
        // Logged out: no request is made, but onLoadCustomerUserDataFinish is still called, as the
        // onFinally hook does on the request path.
        if (!UserDataUtil.getInstance().loginStatus) {
            view.onLoadCustomerUserDataFinish()
            return
        }
        // Read and write caching are both on; each onNext updates the view and then copies vip
        // into UserDataUtil's shared userData, while errors are ignored apart from the finish
        // callback.
        val subscription = RxRetrofit.Builder.newBuilder(context)
                .enableReadCache(true)
                .enableWriteCache(true)
                .build().load<BaseBean<MallUserInfoPojo>, MallUserInfoPojo>(MallApi.getCustomerInfo())
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(
                        onNext = { pojo ->
                            useUserCache = false
                            view.onLoadCustomerUserDataSuccess(pojo)

                            UserDataUtil.getInstance().userData.vip = pojo.vip
                        },
                        onCompleted = {},
                        onError = { _, _ -> },
                        onFinally = {
                            view.onLoadCustomerUserDataFinish()
                        }
                )
        compositeSubscription?.add(subscription)
    }

    private fun loadUserNavigator() {
        // Loads "mall_user_navigation" with caching on, maps it through the shared mapper to the
        // first group's ads and passes that list to onLoadUserNavigatorSuccess; errors are
        // swallowed.
        val subscription = RxRetrofit.Builder.newBuilder(context)
                .enableReadCache(true)
                .enableWriteCache(true)
                .build()
                .load<BaseBean<List<AdSenseGroupModel>>, List<AdSenseGroupModel>>(GeneralApi.getAdsenseGroups("mall_user_navigation"))
                .compose(RxHelper.applySchedule<List<AdSenseGroupModel>>())
                .map(AdSenseGroupToAdsensesMapper.instance)
                .serviceSubscribeBy(
                        onNext = { list ->
                            view.onLoadUserNavigatorSuccess(list)
                        },
                        onError = { _, _ -> },
                        onCompleted = {
                            view.onLoadUserNavigatorDataNotFound()
                        }
                )
        compositeSubscription?.add(subscription)
    }
}
