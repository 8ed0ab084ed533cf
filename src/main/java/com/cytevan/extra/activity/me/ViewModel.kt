/*
 * Backs the user profile screen. Each load method starts one network request and publishes its
 * result into a private MutableLiveData, which the screen observes through a matching read-only
 * LiveData. Construction sets default states and loads the user only when UserDataUtil reports a
 * login. On failure, a method either keeps the last value or posts null, depending on which method
 * it is.
 */
package com.cytevan.extra.activity.me

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cytevan.core.business_center.activity.base.LoadingState
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.models.AdSenseGroupModel
import com.cytevan.core.business_center.models.AdSenseModel
import com.cytevan.core.business_center.models.MessageCountModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.UserMessageApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.mall.model.MallPopularGoodsEntryModel
import com.cytevan.mall.network.MallAdvertisingApi
import rx.subscriptions.CompositeSubscription

/**
 * Only the goods-entry, navigator and head ad-sense requests are added to the composite, which onCleared
 * cancels.
 */
class ViewModel : androidx.lifecycle.ViewModel() {

    /**
     * Holds the Rx requests so that onCleared can cancel them together.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    private val userData: MutableLiveData<UserModel> = MutableLiveData()
    private val _userLoadingState: MutableLiveData<LoadingState> = MutableLiveData()
    private val _popularGoodsEntry = MutableLiveData<MallPopularGoodsEntryModel?>()
    private val _messageCount = MutableLiveData<MessageCountModel?>()
    private val _adSenseGroup = MutableLiveData<AdSenseGroupModel?>()
    private val _navigatorList = MutableLiveData<List<AdSenseModel>?>()

    val user: LiveData<UserModel> = userData
    val userLoadingState: LiveData<LoadingState> = _userLoadingState
    val popularGoodsEntry: LiveData<MallPopularGoodsEntryModel?>
        get() = _popularGoodsEntry
    val messageCount: LiveData<MessageCountModel?> = _messageCount
    val adSenseGroup: LiveData<AdSenseGroupModel?> = _adSenseGroup
    val navigatorList: LiveData<List<AdSenseModel>?> = _navigatorList


    init {
        // NONE means no user load has started yet; loadUserData switches it to LOADING.
        _userLoadingState.value = LoadingState.NONE
        _popularGoodsEntry.value = null
        _adSenseGroup.value = null
        UserDataUtil.getInstance().run {
            // For logged-out users, userLoadingState stays NONE and user holds no value.
            if (loginStatus) {
                loadUserData()
            }
        }
    }

    // 加载消息数
    fun loadMessageCount() {
        // The types string requests counts for coin, voucher and collect; a null response keeps
        // the previous count.
        UserMessageApi.getMessageCount(AppContextHelper.getContext(), "coin,voucher,collect", object : CallbackResponseHandler<MessageCountModel>(MessageCountModel::class.java) {
            override fun onJsonDataSuccess(response: MessageCountModel?) {
                response?.let {
                    _messageCount.postValue(it)
                }
            }
        })
    }

    fun loadUserData() {
        _userLoadingState.value = LoadingState.LOADING
        // Asks MessageFactory to refresh the counts for every message type alongside the profile.
        MessageFactory.getInstance().updataCount(MessageType.all)
        UserDataUtil.getInstance().doJsonToUserUpdate(object : CallbackResponseHandler<UserModel>(UserModel::class.java) {

            override fun onJsonDataSuccess(response: UserModel?) {
                response?.let {
                    userData.postValue(it)
                }
                // Unlike postValue, setValue must run on the main thread, so this line relies on
                // the handler calling back there.
                _userLoadingState.value = LoadingState.COMPLETE
            }

            override fun onHttpComplete() {
                super.onHttpComplete()
                // Setting COMPLETE here as well moves the state out of LOADING even when no data
                // success callback arrives, for example on failure.
                _userLoadingState.value = LoadingState.COMPLETE
            }


        })

    }

    fun loadGoodsEntry() {
        val getPopularGoodsEntry =
                MallAdvertisingApi.getPopularGoodsEntry()

        RxRetrofit.Builder.newBuilder().build()
                .load(getPopularGoodsEntry)
                .compose(RxHelper.applySchedule())
                .subscribe(object : RxSubscriber<MallPopularGoodsEntryModel>() {
                    override fun onError(customErrorCode: Int, msg: String) {
                        super.onError(customErrorCode, msg)
                        // Posting null on error clears any earlier entry for observers, and onNext
                        // may post null as well.
                        _popularGoodsEntry.postValue(null)
                    }

                    override fun onNext(t: MallPopularGoodsEntryModel?) {
                        _popularGoodsEntry.postValue(t)
                    }
                }).let(subscriptions::add)
    }

    fun loadUserNavigators() {
        val getAdsenseGroups = GeneralApi.getAdsenseGroups("user_navigation")
        // Read and write caching are both enabled, so this request may be served from a cached
        // result and will refresh that cache.
        RxRetrofit.Builder.newBuilder()
                .enableReadCache(true)
                .enableWriteCache(true)
                .build()
                .load(getAdsenseGroups)
                .compose(RxHelper.applySchedule())
                .map { adSenseGroupModels: List<AdSenseGroupModel> -> adSenseGroupModels[0].adsenses }
                .subscribe(object : RxSubscriber<List<AdSenseModel>>() {
                    // By this point the stream has been reduced to the adsenses of the first group
                    // only; a null list leaves the previous navigators in place.
                    override fun onNext(t: List<AdSenseModel>?) {
                        t?.let {
                            _navigatorList.postValue(it)
                        }
                    }
                })
                .let(subscriptions::add)
    }


    fun loadAdSenseGroup() {

        val getAdsenseGroups = GeneralApi.getAdsenseGroups("user_head")
        RxRetrofit.Builder.newBuilder().build()
                .load(getAdsenseGroups)
                .compose(RxHelper.applySchedule())
                .subscribe(object : RxSubscriber<List<AdSenseGroupModel>>() {
                    // Both a missing result and an error post null, so the head ad area is cleared
                    // instead of showing stale data.
                    override fun onDataNotFound() {
                        super.onDataNotFound()
                        _adSenseGroup.postValue(null)
                    }

                    override fun onError(customErrorCode: Int, msg: String) {
                        super.onError(customErrorCode, msg)
                        _adSenseGroup.postValue(null)
                    }

                    override fun onNext(adSenseGroupModels: List<AdSenseGroupModel>?) {
                        // For example, three groups post the first group, while an empty or null
                        // list posts null.
                        _adSenseGroup.postValue(adSenseGroupModels?.takeIf { it.isNotEmpty() }?.get(0))
                    }
                })
                .let(subscriptions::add)
    }

    override fun onCleared() {
        super.onCleared()
        // Unsubscribing cancels every added request that is still running; the ViewModel is
        // finished, so the composite is not used again.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe()
        }
    }

}
