/*
 * Serves the live preview page's data by implementing IDataSource on top of BaseRepository.
 * getLiveRoom asks LiveApi for one room with a fixed field selection and wraps the call in
 * loadSchedulable. The want-watch and follow calls hand back the LiveDataSource and UserDataSource
 * observables unchanged. Each service defaults to its Factory instance but can be passed in
 * through the constructor.
 */
package com.cytevan.community.extra.page.live_fore_show.model

import android.content.Context
import com.cytevan.core.business_center.data.net.community.LiveApi
import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.sources.LiveDataSource
import rx.Observable

/**
 * The context is used only to build BaseRepository; the three services are the only other state
 * and are never reassigned.
 */
class DataRepository(
    context: Context,
    private val liveRoomRepository: LiveDataSource = LiveDataSource.Factory.get(),
    private val userRepository: UserDataSource = UserDataSource.Factory.get(),
    private val liveService: LiveApi = LiveApi.Factory.get()
) : BaseRepository(context), IDataSource {
    object Field : BaseField() {
        /**
         * This selection string goes unchanged to getRoom together with the room id, so a new
         * room, share or host attribute needs an entry here to be requested.
         */
        const val GET_LIVE_ROOM = "room_id,name,want_watch_count,start_time,description,want_watch," +
                "cover.m(360|webp)," +
                "sns_share_entity.title,sns_share_entity.text,sns_share_entity.image_url," +
                "sns_share_entity.link_url,sns_share_entity.share_entity_id," +
                "sns_share_entity.weapp.weapp_id,sns_share_entity.weapp.path," +
                "sns_share_entity.weapp.image_url,sns_share_entity.weapp.weapp_type," +
                "sns_share_entity.extra_actions[].name,sns_share_entity.extra_actions[].type," +
                "sns_share_entity.extra_actions[].icon,sns_share_entity.extra_actions[].data," +
                "host.avatar.m(180|webp),host.uid,host.sales_group_id,host.is_friend," +
                "host.wechat_id,host.nickname,host.verified_type"
    }

    override fun getLiveRoom(id: String): Observable<LiveRoomModel> {
        // This is the only method wrapped in loadSchedulable; the other three return their source
        // observables as they are.
        return loadSchedulable(
            liveService.getRoom(id, Field.GET_LIVE_ROOM)
        )
    }

    /**
     * Unlike the follow calls, this declares Void? as its item type.
     */
    override fun wantWatchLive(id: String): Observable<Void?> {
        return liveRoomRepository.postWantWatch(id)
    }

    override fun postFollow(uid: String): Observable<Void> {
        return userRepository.postFollow(uid)
    }

    override fun deleteFollow(uid: String): Observable<Void> {
        return userRepository.deleteFollow(uid)
    }
}
