/*
 * Drives the live preview screen: it loads a room by id, maps the service model into a
 * LiveRoomBean cached in liveRoom, and lets the view book the live or follow and unfollow the
 * host. Every request is added to compositeSubscription. Booking and follow calls do nothing until
 * a load has set liveRoom. Their success callbacks change the cached bean in place before
 * notifying the view, so getLiveRoom returns the latest state.
 */
package com.cytevan.community.extra.page.live_fore_show

import com.cytevan.community.extra.page.live_fore_show.model.IDataSource
import com.cytevan.community.extra.page.live_fore_show.model.LiveRoomBean
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import core.support.unsafeLazy
import rx.functions.Func1

internal class Presenter(view: Protocol.View) : BasePresenterImpl<Protocol.View>(view), Protocol.Presenter {

    /**
     * Resolved from the factory on first use, not at construction.
     */
    private val repository: IDataSource by unsafeLazy { IDataSource.Factory.get() }

    /**
     * Null until loadLiveRoom delivers a result; while it is null, wantWatchLive, followHost and
     * unFollowHost return without a request.
     */
    private var liveRoom: LiveRoomBean? = null

    override fun getLiveRoom(): LiveRoomBean? = liveRoom

    override fun loadLiveRoom(id: String) {
        // The loading indicator is shown on subscribe and dismissed in onFinally. The mapped bean
        // replaces liveRoom before the view is told.
        compositeSubscription?.add(repository.getLiveRoom(id).map(LiveRoomMapper)
                .serviceSubscribeBy(doOnSubscribe = {
                    view.showLoading("加载中...")
                }, onFinally = {
                    view.dismissLoading()
                }, onNext = {
                    liveRoom = it
                    view.loadLiveRoomSuccess(it)
                }))
    }

    override fun wantWatchLive() {
        liveRoom?.also {
            compositeSubscription?.add(repository.wantWatchLive(it.id).serviceSubscribeBy({
                // Changes the cached bean in place, so a count of 12 becomes 13 and isBook turns
                // true without a reload.
                it.wantWatchCount++
                it.isBook = true
                view.wantWatchLickSuccess()
            }, {}))
        }
    }

    override fun followHost() {
        liveRoom?.also {
            compositeSubscription?.add(repository.postFollow(it.hostId).serviceSubscribeBy({
                // Writes to the current liveRoom rather than the captured bean, so a room loaded
                // in the meantime receives the flag.
                liveRoom?.isFriendWithHost = true
                view.followHostSuccess()
            }, {
                // The second callback changes the shared friend_count in the user data singleton
                // by one.
                UserDataUtil.getInstance().userData.apply {
                    friend_count++
                }
            }))
        }
    }

    override fun unFollowHost() {
        liveRoom?.also {
            compositeSubscription?.add(repository.deleteFollow(it.hostId).serviceSubscribeBy({
                liveRoom?.isFriendWithHost = false
                view.followHostSuccess()
            }, {
                UserDataUtil.getInstance().userData.apply {
                    friend_count--
                }
            }))
        }
    }

    /**
     * Fills every field of the bean with a value: missing strings become empty, flags false, the
     * count 0 and the share entity a new ShareEntityModel. startTime is copied with no fallback.
     */
    private object LiveRoomMapper : Func1<LiveRoomModel, LiveRoomBean> {
        override fun call(model: LiveRoomModel) = LiveRoomBean(
                id = model?.room_id ?: "",
                name = model?.name ?: "",
                liveCover = model?.cover?.m?.url ?: "",
                hostId = model?.host?.uid ?: "",
                host = model?.host?.nickname ?: "",
                hostAvatar = model?.host?.avatar?.m?.url ?: "",
                hostVerifiedType = model?.host?.verified_type ?: "",
                hostWechatId = model?.host?.wechatId ?: "",
                isFriendWithHost = model?.host?.is_friend() ?: false,
                description = model?.description ?: "",
                startTime = model.start_time,
                isBook = model?.isWant_watch ?: false,
                wantWatchCount = model?.want_watch_count ?: 0,
                shareEntity = model?.sns_share_entity ?: ShareEntityModel()
        )
    }

}
