package com.cytevan.core.business_center.network.sources

import com.cytevan.core.business_center.models.community.GiftModel
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel
import com.cytevan.core.business_center.network.LiveRepository
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface LiveDataSource {
    /**
     * Each create() builds a new LiveRepository around AppContextHelper.getContext(), unlike the
     * other data sources, which return a shared get() instance.
     */
    companion object Factory : Provider<LiveDataSource>() {
        override fun create(): LiveDataSource {
            return LiveRepository(AppContextHelper.getContext())
        }
    }

    fun getPlaybackList(offset: Int): Observable<List<LiveRoomModel>>
    // get a list of live streams that are currently ongoing
    fun getLiveOnAir(isShowErrorToast: Boolean): Observable<List<LiveRoomModel>>
    // get a list of live streams that are recommended
    fun getRecommendLives(isShowErrorToast: Boolean): Observable<List<LiveRoomModel>>
    // get a list of live streams that are recommended (overload)
    fun getRecommendLives(isShowErrorToast: Boolean, limit: Int): Observable<List<LiveRoomModel>>

    /**
     * cover and title are nullable; isPlayBack marks the room as a playback room.
     */
    fun postLiveRooms(cover: String?, title: String?, isPlayBack: Boolean): Observable<LiveRoomModel>
    fun getRooms(): Observable<List<LiveRoomModel>>
    fun getRoom(liveRoomId: String?): Observable<LiveRoomModel>
    /**
     * Room ids are nullable here, but postStart, closeLive and showPopup require a non-null id.
     */
    fun postEnterRoom(liveRoomId: String?): Observable<LiveRoomModel>
    fun postWantWatch(liveRoomId: String?): Observable<Void?>
    // get the goods associated with the live room
    fun getLiveRoomGoods(liveRoomId: String?): Observable<List<GoodsReferenceModel>>
    fun getMyCurrentLiveRoom(): Observable<LiveRoomModel>
    fun postUserGift(giftId: String?): Observable<GiftModel>
    /**
     * Void? results emit no useful value, so callers react to completion or error only.
     */
    fun postStart(id: String): Observable<Void?>
    fun postExit(liveRoomId: String?): Observable<Void?>
    fun closeLive(id: String): Observable<Void?>
    /**
     * Both id and serialNumber are required, non-null strings.
     */
    fun showPopup(id: String, serialNumber: String): Observable<Void?>
}
