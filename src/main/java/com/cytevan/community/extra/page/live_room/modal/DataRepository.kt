/*
 * Serves live-room data by delegating room entry, goods, exit and affiliate logging to the shared
 * data sources, while the coin-count and reward calls go straight to the API services wrapped in
 * loadSchedulable from BaseRepository. Each call returns an Observable without subscribing, so
 * nothing runs until the caller subscribes.
 */
package com.cytevan.community.extra.page.live_room.modal

import android.content.Context
import com.cytevan.core.business_center.data.net.UserApi
import com.cytevan.core.business_center.data.net.community.LiveApi
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.sources.LiveDataSource
import rx.Observable

/**
 * Every dependency defaults to its get() instance, so callers may pass other sources; context is
 * used only to build BaseRepository.
 */
class DataRepository(
        context: Context,
        private val liveRepository: LiveDataSource = LiveDataSource.get(),
        private val commonRepository: CommonDataSource = CommonDataSource.get(),
        private val liveService: LiveApi = LiveApi.get(),
        private val userService: UserApi = UserApi.get()
) : BaseRepository(context = context), IDataSource {

    override fun enterRoom(id: String): Observable<LiveRoomModel> {
        return liveRepository.postEnterRoom(id)
    }

    override fun getRoomGoods(id: String): Observable<List<GoodsReferenceModel>> {
        return liveRepository.getLiveRoomGoods(id)
    }

    override fun getUserCoinCount(): Observable<Int?> {
        // Requests the current user limited to the GET_USER_COIN_COUNT fields, then keeps only
        // coinCount, which can be null, hence Int?.
        return loadSchedulable(userService.getSelf(Field.GET_USER_COIN_COUNT))
                .map { it.coinCount }
    }

    override fun exitRoom(id: String): Observable<Void?> {
        return liveRepository.postExit(id)
    }

    override fun reportAffiliateInfo(affiliateId: Int, sourceId: Int, sourceType: Int, contentId: Int, contentType: Int): Observable<Void> {
        return commonRepository.postAffiliateLog(affiliateId, sourceId, sourceType, contentId, contentType)
    }

    override fun givingReward(id: String, roomId: String): Observable<Void> {
        // The API receives roomId first and then id, the reverse of this method's parameter order.
        return loadSchedulable(liveService.postGivingReward(roomId, id))
    }

    object Field : BaseField() {
        /**
         * A field selector asking for uid and coinCount; only coinCount is read by
         * getUserCoinCount.
         */
        const val GET_USER_COIN_COUNT = "{uid,coinCount}"
    }
}
