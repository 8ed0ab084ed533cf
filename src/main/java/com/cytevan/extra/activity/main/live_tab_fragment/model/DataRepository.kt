/*
 * Supplies the live tab's data by implementing IDataSource on top of BaseRepository. The three
 * reads call LiveApi or TopicApi directly, passing a field-selection string from Field, then chain
 * loadSchedulable. The six writes for praise, collect and follow take no field string and return
 * the TopicDataSource or UserDataSource Observable unchanged. Each collaborator is a constructor
 * parameter that defaults to its own Factory, so substitutes can be passed in.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.model

import android.content.Context
import com.cytevan.core.business_center.data.net.community.LiveApi
import com.cytevan.core.business_center.data.net.community.TopicApi
import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import rx.Observable

/**
 * Context goes only to BaseRepository and is not kept here; the default collaborators are
 * evaluated once, when the constructor runs.
 */
class DataRepository constructor(
        context: Context,
        private val topicRepository: TopicDataSource = TopicDataSource.Factory.get(),
        private val userRepository: UserDataSource = UserDataSource.Factory.get(),
        private val liveService: LiveApi = LiveApi.Factory.get(),
        private val topicService: TopicApi = TopicApi.Factory.get()) : BaseRepository(context), IDataSource {

    /**
     * Both live reads, this one and getLiveRoom, pass needCache = false, while getShortVideoList
     * keeps loadSchedulable's default.
     */
    override fun getLiveOnAir(): Observable<List<LiveRoomModel>>
            = liveService.getLiveOnAir(Field.GET_LIVE_ON_AIR).loadSchedulable(needCache = false)

    /**
     * displayedIds is forwarded as a single string, so any joining of several ids is left to the
     * caller.
     */
    override fun getShortVideoList(displayedIds: String): Observable<List<TopicPojo>>
            = topicService.getShortVideos(displayedIds, Field.GET_SHORT_VIDEO_LIST).loadSchedulable()

    override fun getLiveRoom(id: String): Observable<LiveRoomModel>
            = liveService.getRoom(id, Field.GET_LIVE_ROOM).loadSchedulable(needCache = false)

    /**
     * The praise, collect and follow pairs each map one-to-one onto a data-source call, with no
     * loadSchedulable step here.
     */
    override fun postPraise(topicId: String): Observable<Void>
            = topicRepository.postV4Praise(topicId)

    override fun deletePraise(topicId: String): Observable<Void>
            = topicRepository.deleteV4Praise(topicId)

    override fun postCollect(topicId: String): Observable<Void>
            = topicRepository.postV4Collect(topicId)

    override fun deleteCollect(topicId: String): Observable<Void>
            = topicRepository.deleteV4Collect(topicId)

    override fun postFollow(uid: String): Observable<Void>
            = userRepository.postFollow(uid)

    override fun deleteFollow(uid: String): Observable<Void>
            = userRepository.deleteFollow(uid)

    /**
     * In each selection string, braces after a name select the attributes of that child object,
     * such as cover or host.
     */
    object Field : BaseField(){
        // mediumImageParam(ratio=.2f, res=320) is spliced in just before cover's {url} selection;
        // host returns only uid and nickname.
        val GET_LIVE_ON_AIR: String =
            "{status," +
                    "watched_count," +
                    "app_route," +
                    "duration," +
                    "channel," +
                    "room_id," +
                    "name," +
                        "cover{"+ mediumImageParam(ratio=.2f, res=320) + "{url}}," +
                    "host" +
                    "{" +
                    "uid,nickname" +
                    "}" +
                    "}"

        // The avatar uses mediumImageParam(ratio=0f, res=160), and the video cover requests a
        // mediumImageParam() and a largeImageParam() variant, each with url, width and height;
        // every added field needs its comma and balanced braces.
        val GET_SHORT_VIDEO_LIST: String =
            "{" +
                    "topicId," +
                    "collected," +
                    "praised," +
                    "praiseCount," +
                    "collectCount," +
                    "commentCount," +
                    "viewCount," +
                    "pureContent," +
                    "recommendGoodsCount," +
                    "author{" +
                    "uid," +
                    "salesGroupId," +
                    "avatar{" +
                    "${mediumImageParam(ratio=0f, res=160)}" +
                    "{url,width,height}" +
                    "}," +
                    "hangingMark," +
                    "verifiedType," +
                    "nickname," +
                    "isFriend" +
                    "}," +
                    "shortVideo{" +
                    "width," +
                    "height," +
                    "gifUrl," +
                    "items{" +
                    "url," +
                    "default," +
                    "format" +
                    "}," +
                    "cover{" +
                    "${mediumImageParam()}" +
                    "{url,width,height}," +
                    "${largeImageParam()}{" +
                    "url,width,height" +
                    "}" +
                    "}" +
                    "}" +
                    "}"
        
        // Unlike the two strings above, this is a compile-time const and a flat comma list with no
        // outer braces.
        const val GET_LIVE_ROOM = "room_id,status,duration,watched_count"
    }
}
