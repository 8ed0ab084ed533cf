/*
 * Implements LiveDataSource on top of LiveApi. Each method builds a request on the service with a
 * field-selection string, mostly taken from the nested Field object. It then passes the resulting
 * Call to BaseRepository's load or loadSchedulable, which unwraps the v1 envelope into an rx
 * Observable. Every method except closeLive uses load, so those streams stay on the caller's
 * thread, while closeLive subscribes on io and delivers on the main thread. Nullable ids and form
 * values become empty strings before the request, and error toasts stay on unless a method turns
 * them off or forwards the caller's choice.
 */
package com.cytevan.core.business_center.network

import android.content.Context

import androidx.collection.ArrayMap

import com.cytevan.core.business_center.data.net.community.LiveApi
import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.models.community.GiftModel
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel
import com.cytevan.core.business_center.network.sources.LiveDataSource

import rx.Observable

/**
 * The service defaults to LiveApi.Factory.get(), evaluated at each construction that omits it;
 * create() relies on that default, while a caller may pass its own LiveApi.
 */
class LiveRepository constructor(context: Context, private var service: LiveApi = LiveApi.Factory.get()): BaseRepository(context), LiveDataSource {

    /**
     * Inside this class the nested Field takes precedence over the package-level Field object, so
     * Field.X below always means these strings. The templated values are vals rather than consts
     * because they call inherited functions, and they are computed when this object is first
     * initialized.
     */
    object Field: BaseField(){

        const val LIVE_ROOM_SIMPLE = "{room_id,name}"

        /**
         * Shared by both getRecommendLives overloads and by getPlaybackList.
         */
        val LIVE_ROOM_LIST = "{cover{${s(0.2f, 320)}{url}},status,want_watch_count,watching_count,watched_count,want_watch,app_route,videoInfo,room_id,name,tribe,host_uid,start_time,channel,host{uid,nickname,verified_type,recommend_reason,avatar{${s()}{url}}}}"

        val GET_ROOMS = "{room_id,name,status,host{uid,verified_type,avatar{${s(0.2f, 80)}{url}}}}"

        val GET_ROOM = "{room_id,playback_start_play_time,playback{url,format},sns_share_entity{title,text,image_url,link_url,share_entity_id,weapp{weapp_id,path,image_url,weapp_type},extra_actions{name,type,icon,data}},host{uid,sales_group_id,is_friend,wechat_id,nickname,verified_type,avatar{${m(0.2f, 160)}{url}}}}"

        /**
         * The escaped quotes pass a quoted format argument to the stickers cover inside the
         * selection string.
         */
        val POST_ENTER_ROOM = "{room_id,name,is_started,real_watching_count,playback_start_play_time,duration,status,start_time,want_watch_count,watching_count,watched_count,app_route,description,is_blocked,im_group_id,cover{${l(width = 720)}{url}},channel{push_url,play_url},host{uid,sales_group_id,is_friend,wechat_id,nickname,verified_type,follower_count,watched_count,recommend_reason,avatar{${m(0.2f, 160)}{url}}},sns_share_entity{title,text,image_url,link_url,share_entity_id,weapp{weapp_id,path,image_url,weapp_type},extra_actions{name,type,icon,data}},gift{gift_id,tip},popup_goods{goods_id,title,price,serial_number,app_route,cover{${m(width = 320)}{url}}},rewards{id,cover,title,coinCount},stickers{cover(format:\"webp\"){url,width,height},dx,dy},systemMessages{intervalTime,isLoop,messages}}"

        val LIVE_ROOM = "{videoInfo,room_id,name,tribe,host_uid,start_time,app_route,channel,host{watched_count,uid,nickname,is_friend,verified_type,follower_count},cover{${m()}{url,width,height},${l()}{url,width,height}},sns_share_entity{share_entity_id,title,text,image_url,link_url},watching_count}"

        val GET_GOODS_REFERENCE = "{goods_id,title,price,serial_number,is_explaining,vip_price,is_sold_out,desc,app_route,cover{${m(0.2f, 320)}{url}},goods_item_groups{goods_item_id},mixed_recommendation_infos{title}}}"

        /**
         * Built when Field is initialized, from GiftModel's class by
         * BaseModel.tofieldToSpecialString, instead of being written as a literal.
         */
        val POST_GIFT: String = BaseModel.tofieldToSpecialString(GiftModel::class.java)

        val GET_LIVE_ON_AIR = "{cover{${m(0.2f, 320)}{url}},status,watched_count,app_route,duration,channel,room_id,name,host{uid,nickname}}}"
    }

    /**
     * 申请开播
     */
    override fun postStart(id:String): Observable<Void?> {
        // Toast off: a failed start reaches the subscriber as an error with no toast.
        return service.postStart(id).load(showErrorToast = false)
    }

    /**
     * 获取主播推荐的直播列表
     * @param isShowErrorToast 是否显示错误弹窗，静默就false
     */
    override fun getRecommendLives(isShowErrorToast: Boolean): Observable<List<LiveRoomModel>> {
        return service.getRecommendLives(Field.LIVE_ROOM_LIST).load(
                showErrorToast = isShowErrorToast)
    }

    /**
     * 获取主播推荐的直播列表
     * @param [isShowErrorToast] 是否显示错误弹窗，静默就false
     */
    override fun getRecommendLives(isShowErrorToast: Boolean,limit:Int): Observable<List<LiveRoomModel>> {
        // Same request as the one-argument overload plus limit, which goes ahead of the field
        // string.
        return service.getRecommendLives(limit,Field.LIVE_ROOM_LIST).load(
                showErrorToast = isShowErrorToast)
    }

    /**
     * 获取直播房间的基本信息
     * @param liveRoomId 直播房间 ID
     */
    override fun getRoom(liveRoomId: String?): Observable<LiveRoomModel> =
            service.getRoom(liveRoomId.orEmpty(), Field.GET_ROOM).load()


    /**
     * 获取直播房间列表
     */
    override fun getRooms(): Observable<List<LiveRoomModel>> {
        return service.getRooms(Field.GET_ROOMS).load()
    }

    /* ----- post ----- */

    /**
     * 直播列表：申请直播室
     * @param cover 封面图路径
     * @param title 标题
     * @param isPlayBack 是否回放
     */
    override fun postLiveRooms(cover: String?, title: String?, isPlayBack: Boolean): Observable<LiveRoomModel> {
        return service.postLiveRooms(Field.LIVE_ROOM, ArrayMap<String, String>().apply{
            put("cover", cover.orEmpty())
            put("title", title.orEmpty())
            // The flag goes to the server as the string 1 or 0, since the form map holds only
            // strings; a null cover or title is sent as an empty string.
            put("is_playback", if(isPlayBack) "1" else "0")
        }).load()
    }

    /**
     * 进入直播间
     * @param liveRoomId 直播房间 ID
     */
    override fun postEnterRoom(liveRoomId: String?): Observable<LiveRoomModel> {
        // A null id is sent as an empty string rather than failing before the request.
        return service.postEnterRoom(liveRoomId.orEmpty(), Field.POST_ENTER_ROOM).load()

    }

    /**
     * 退出直播间
     * @param liveRoomId 直播房间 ID
     */
    override fun postExit(liveRoomId: String?): Observable<Void?> {
        return service.postExit(liveRoomId.orEmpty()).load()
    }

    /**
     * 发促播
     * @param liveRoomId 直播房间 ID
     */
    override fun postWantWatch(liveRoomId: String?): Observable<Void?> {
        return service.postWantWatch(liveRoomId.orEmpty()).load()
    }

    /**
     * 关播/结束回放
     */
    override fun closeLive(id: String): Observable<Void?> =
            service.postCloseLive(id).loadSchedulable()


    /**
     * 获取回放
     * @param offset 当前列表长度
     */
    override fun getPlaybackList(offset: Int) : Observable<List<LiveRoomModel>>
    {
        // Page size is fixed at 24 and offset is the count already shown: with 48 rooms loaded,
        // offset 48 asks for the next 24.
        return service.getPlaybackList(offset, 24, Field.LIVE_ROOM_LIST).load()
    }

    /**
     * 获取当前所在的直播房间
     */
    override fun getMyCurrentLiveRoom(): Observable<LiveRoomModel>
    {
        // Uses a literal identical to Field.LIVE_ROOM_SIMPLE; failures stay silent, with no toast.
        return service.getMyCurrentLiveRoom("{room_id,name}").load(showErrorToast = false)
    }

    /**
     * 赠送礼物
     */
    override fun postUserGift(giftId: String?) : Observable<GiftModel> {
        return service.postUserGift(giftId.orEmpty(), Field.POST_GIFT).load()
    }

    /**
     * 更新弹框状态
     */
    override fun showPopup(id: String, serialNumber: String): Observable<Void?> {
        return service.showPopup(id, serialNumber).load(showErrorToast = false)
    }

    /**
     * 获取房间商品信息
     */
    override fun getLiveRoomGoods(liveRoomId: String?): Observable<List<GoodsReferenceModel>> {
        return service.getLiveRoomGoods(liveRoomId.orEmpty(), Field.GET_GOODS_REFERENCE).load()
    }

    /**
     * 获取主播的直播列表
     */
    override fun getLiveOnAir(isShowErrorToast: Boolean): Observable<List<LiveRoomModel>> {
        // The caller decides whether a failure shows a toast; no limit or offset is sent.
        return service.getLiveOnAir(Field.GET_LIVE_ON_AIR).load(showErrorToast = isShowErrorToast)
    }

    companion object {
        /**
         * JvmStatic lets Java call LiveRepository.create(context) directly; it builds the
         * repository with the default LiveApi.
         */
        @JvmStatic
        fun create(context: Context) = LiveRepository(context)
    }
}
