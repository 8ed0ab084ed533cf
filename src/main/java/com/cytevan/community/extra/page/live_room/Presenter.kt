/*
 * Drives a live-room screen by turning view requests into repository calls and reporting results
 * back to the view. initData must run first, because it stores the room id that enterRoom,
 * exitRoom, givingReward and loadRoomGoods pass to the repository. enterRoom caches the returned
 * room model, which getLiveRoom and reportAffiliateInfo read. The coin balance is kept locally:
 * loadCoinCount and the setter assign it, and givingReward adjusts it. Each subscription is added
 * to compositeSubscription when that is non-null.
 */
package com.cytevan.community.extra.page.live_room

import android.os.Bundle
import com.cytevan.community.extra.page.live_room.modal.IDataSource
import com.cytevan.community.extra.page.live_room.modal.RewardBean
import com.cytevan.community.extra.widget.StickerPlaygroundView
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XLogUtil
import core.support.unsafeLazy

class Presenter(view: Protocol.View) : BasePresenterImpl<Protocol.View>(view), Protocol.Presenter {
    private var roomId = ""
    /**
     * Built from the factory on first access, so the repository is only created once a method
     * needs it.
     */
    private val repositoryLazy = unsafeLazy { IDataSource.Factory.get() }
    private val repository: IDataSource get() = repositoryLazy.value
    /**
     * Null until enterRoom succeeds. While it is null, reportAffiliateInfo resolves its ids to 0
     * and sends nothing.
     */
    private var liveRoom: LiveRoomModel? = null
    /**
     * givingReward lowers this before the server answers and restores it if the request fails.
     */
    private var userCoinCount = 0

    override fun getLiveRoom(): LiveRoomModel? {
        return liveRoom
    }

    override fun getUserCoinCount(): Int {
        return userCoinCount
    }

    override fun setUserCoinCount(value: Int) {
        userCoinCount = value
    }

    override fun initData(intent: Bundle?) {
        super.initData(intent)
        // A missing bundle and a missing key both leave the default, through the getString default
        // and the elvis operator.
        roomId = intent?.getString(Protocol.INTENT_KEY_ROOM_ID, "") ?: ""
    }

    override fun loadCoinCount() {
        // A null count from the server becomes 0. On failure, the coin count cached in the local
        // user data is used instead, and the view is not notified.
        val subscription = repository.getUserCoinCount().serviceSubscribeBy(
            onNext = {
                userCoinCount = it ?: 0
                view.loadCoinCountSuccess(userCoinCount)
            },
            onFailure = { errorCode: Int, s: String? ->
                // Fall back to the coin count cached with the local user data
                val user = UserDataUtil.getInstance().userData
                userCoinCount = user.coinCount
            }
        )
        // Kept so it is released along with the presenter's other subscriptions. The safe call
        // skips this when the composite is null.
        compositeSubscription?.add(subscription)
    }

    override fun enterRoom() {
        val observable = repository.enterRoom(roomId)
            .compose(RxHelper.applySchedule())
        // Shows loading on start and hides it on finish. On success, the room is cached before
        // enterRoomSuccess, so the view can already read it through getLiveRoom.
        val subscription =
            observable.serviceSubscribeBy(
                onStart = { view.showLoading("加载中") },
                onSuccess = {
                    liveRoom = it
                    StickerPlaygroundView.StickerBean(
                        "http://cdn4." +
                                "media.example/public/images/app_icon192.png?imageView2/2/w/640/h/320/format/png/q/80/",
                        width = 640,
                        height = 640,
                        positionY = 0,
                        positionX = 0
                    )
                    StickerPlaygroundView.StickerBean(
                        "http://cdn4.media.example/public/upload/avatar/origin/000/00/00/04.jpg?imageView2/2/w/320/",
                        width = 320,
                        height = 320,
                        positionY = 430,
                        positionX = 430
                    )
                    StickerPlaygroundView.StickerBean(
                        "http://cdn4.media.example/public/upload/avatar/origin/000/12/18/60.jpg?imageView2/2/w/160/format/webp/q/80/",
                        width = 160,
                        height = 160,
                        positionY = 430,
                        positionX = 430
                    )
                    StickerPlaygroundView.StickerBean(
                        "http://cdn4.media.example/public/upload/avatar/origin/000/12/18/60.jpg?imageView2/2/w/160/format/webp/q/80/",
                        width = 160,
                        height = 160,
                        positionY = 590,
                        positionX = 430
                    )
                    view.enterRoomSuccess()
                },
                onFinish = { view.dismissLoading() }
            )
        compositeSubscription?.add(subscription)
    }

    override fun exitRoom() {
        // Nothing is done with the result or errors, because the empty subscriber drops both.
        val subscription = repository.exitRoom(roomId)
            .compose(RxHelper.applySchedule())
            .subscribe(RxHelper.empty()) //退出直播间失败时无需处理。
        compositeSubscription?.add(subscription)
    }

    override fun givingReward(reward: RewardBean) {
        // The deduction happens before the request, so the balance changes at once. For example,
        // 100 coins and a 30-coin reward give 70; on failure the 30 is added back to reach 100,
        // and the view is told.
        userCoinCount -= reward.coinCount
        val subscription = repository.givingReward(reward.id, roomId).serviceSubscribeBy(
            onFailure = { code: Int, message: String? ->
                userCoinCount += reward.coinCount
                view.givingRewardFail(reward)
            }
        )
        compositeSubscription?.add(subscription)
    }

    override fun loadRoomGoods(hideExplainingGoods: Boolean, callback: (() -> Unit)?) {
        val observable = repository.getRoomGoods(roomId).compose(RxHelper.applySchedule())

        // An empty result goes to loadRoomGoodsSuccess as emptyList, so the view only sees failure
        // on errors. The callback is forwarded unchanged in every case.
        val subscription =
            observable.serviceSubscribeBy(
                onSuccess = { view.loadRoomGoodsSuccess(it, hideExplainingGoods, callback) },
                onEmpty = { view.loadRoomGoodsSuccess(emptyList(), hideExplainingGoods, callback) },
                onFailure = { code: Int, message: String? ->
                    view.loadRoomGoodsFail(callback)
                }
            )
        compositeSubscription?.add(subscription)
    }

    override fun reportAffiliateInfo(goodsId: String) {
        // Each id is parsed to Int, with 0 standing for missing or non-numeric; for example, a uid
        // of "abc" gives 0.
        val userId = liveRoom?.host?.uid?.toIntOrNull() ?: 0
        val actionId = liveRoom?.room_id?.toIntOrNull() ?: 0
        val goodsIdInt = goodsId.toIntOrNull() ?: 0
        val brokerId = liveRoom?.host?.salesGroupId ?: 0
        // The report is only sent when all four ids are non-zero, so nothing goes out before
        // enterRoom succeeds or for a non-numeric goods id.
        if (brokerId != 0 && userId != 0 && actionId != 0 && goodsIdInt != 0) {
            val subscription = repository.reportAffiliateInfo(
                userId,
                goodsIdInt,
                7,
                actionId,
                3,
            ).subscribe(object : RxSubscriber<Void>() {
                // Errors are only logged, and onNext ignores the Void result.
                override fun onError(customErrorCode: Int, msg: String?) {
                    XLogUtil.log().e("postAffiliateInfo is Error,ErrorCod=$customErrorCode, $msg")
                }

                override fun onNext(t: Void?) {
                }
            })
            compositeSubscription?.add(subscription)
        }
    }
}
