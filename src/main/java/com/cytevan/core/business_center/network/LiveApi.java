/*
 * Live-room network calls: a private Retrofit interface declares the endpoints, and static
 * wrappers build each request with a field-selection string that limits what the server returns.
 * Two calling styles exist. Callback methods take a Context and an XResponseHandler and pass the
 * built Call to initialEnqueue, returning nothing. The others return the unexecuted Call, so the
 * caller must execute or enqueue it. Field strings are either computed by BaseModel from a model
 * class or taken from the three fixed constants. No state is shared apart from those constants.
 */
package com.cytevan.core.business_center.network;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.GiftModel;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class LiveApi extends BaseRetrofitApi {

    /**
     * Selects only the room id and name. This is enough for getMyCurrentLiveRoom, which only needs
     * to know which room is live.
     */
    static final String LIVE_ROOM_BRIEF_FIELDS = "{room_id,name}";
    /**
     * Shared selection for the recommend and playback lists: 320-wide webp covers, counters, and a
     * nested host block that has its own 320-wide avatar.
     */
    static final String LIVE_ROOM_LIST_FIELDS = "{cover{s(w:320,format:\"webp\"){url}},status,want_watch_count,watching_count,watched_count,want_watch,app_route,videoInfo,room_id,name,tribe,host_uid,start_time,channel,host{uid,nickname,verified_type,recommend_reason,avatar{s(w:320,format:\"webp\"){url}}}}";
    /**
     * Used only when creating a room. The new room comes back with its share entity and two cover
     * sizes, 320 and 640 wide, each with width and height.
     */
    static final String LIVE_ROOM_DETAIL_FIELDS = "{videoInfo,room_id,name,tribe,host_uid,start_time,app_route,channel,host{watched_count,uid,nickname,is_friend,verified_type,follower_count},cover{m(w:320,format:\"webp\"){url,width,height},l(w:640,format:\"webp\"){url,width,height}},sns_share_entity{share_entity_id,title,text,image_url,link_url},watching_count}";

    /**
     * Paths are relative, so they resolve against the base URL the factory configures. Each method
     * only builds a Call; nothing is sent until it is executed or enqueued.
     */
    private interface LiveApiService {

        @GET("home/live/rooms.json")
        Call<JsonRestfulHeadPublicDataResult> getRooms(@Query("fields") String fields);

        @GET("live/rooms/{id}.json")
        Call<BaseBean<LiveRoomModel>> getRoom(@Path("id") String id,  @Query("fields") String fields);

        @POST("live/rooms/{id}/exit.json")
        Call<JsonRestfulHeadPublicDataResult> postExit(@Path("id") String id);

        @FormUrlEncoded
        @POST("live/rooms/{id}/enter.json")
        Call<JsonRestfulHeadPublicDataResult> postEnterRoom(@Path("id") String id,  @Field("fields") String fields);

        @GET("live/rooms/{id}/goods.json")
        Call<JsonRestfulHeadPublicDataResult> getLiveRoomGoods(@Path("id") String id,@Query("fields") String fields);

        @POST("live/rooms/{id}/want_watch.json")
        Call<JsonRestfulHeadPublicDataResult> postWantWatch(@Path("id") String id);

        @FormUrlEncoded
        @POST("user/gifts/{id}.json")
        Call<JsonRestfulHeadPublicDataResult> postUserGift(@Path("id") String id,@Field("fields") String fields);

        /**
         * The fixed fields value and the map entries are sent together as form fields. Retrofit
         * rejects a map that holds a null value when it builds the request.
         */
        @FormUrlEncoded
        @POST("live/rooms.json")
        Call<BaseBean<LiveRoomModel>> postLiveRooms(@Field("fields") String fields,@FieldMap Map<String, String> stringStringMap);

        @GET("live/rooms/recommend.json")
        Call<BaseBean<List<LiveRoomModel>>> getRecommendLives(@Query("fields")String fields);

        /**
         * Paging is done by the server through offset and limit; the wrapper fixes limit and
         * passes offset through.
         */
        @GET("live/rooms/playback.json")
        Call<BaseBean<List<LiveRoomModel>>> getPlaybackList(@Query("offset")int offset,@Query("limit")int limit,@Query("fields")String fields);

        @GET("user/live/room.json")
        Call<BaseBean<LiveRoomModel>> getMyCurrentLiveRoom(@Query("fields")String fields);

    }

    /**
     * Every wrapper asks ServiceFactory for a proxy on each call rather than keeping one.
     */
    private static LiveApiService service() {
        return ServiceFactory.getInstance().create(LiveApiService.class);
    }

    /**
     * Only the create, recommend, playback and current-room calls go through createV3; the rest
     * use create.
     */
    private static LiveApiService serviceV3() {
        return ServiceFactory.getInstance().createV3(LiveApiService.class);
    }

    //首页直播列表
    public static void getRooms(Context context, XResponseHandler responseHandler) {
        // getChildFields nests the LiveRoomModel selection under list[], so the selection applies
        // to each element of the returned list.
        String fields = BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(LiveRoomModel.class));
        Call<JsonRestfulHeadPublicDataResult> call = service().getRooms(fields);
        initialEnqueue(context, call, responseHandler);
    }

    //获取直播间详情
    public static Call<BaseBean<LiveRoomModel>> getRoom(String id) {
        // Uses the small variant of the special field string, unlike the list call, which uses
        // tofieldToSpecialString.
        final String fields = BaseModel.tofieldToSmallSpecialString(LiveRoomModel.class);
        // A Retrofit Call runs only once; a retry needs a new call from this method.
        return service().getRoom(id, fields);
    }

    //退出直播间
    public static void postExit(Context context, String id, XResponseHandler responseHandler) {
        Call<JsonRestfulHeadPublicDataResult> call = service().postExit(id);
        initialEnqueue(context, call, responseHandler);
    }

    //进入直播间
    public static void postEnterRoom(Context context, String id, XResponseHandler responseHandler) {
        // Entering sends the full LiveRoomModel field string in the form body, so the response
        // describes the room.
        Call<JsonRestfulHeadPublicDataResult> call = service().postEnterRoom(id, BaseModel.tofieldToString(LiveRoomModel.class));
        initialEnqueue(context, call, responseHandler);
    }

    //直播间商品列表
    public static void getLiveRoomsGoods(Context context, String id, XResponseHandler responseHandler) {
        // Goods are returned as a list, so the GoodsReferenceModel selection is nested under
        // list[] as in getRooms.
        Call<JsonRestfulHeadPublicDataResult> call = service().getLiveRoomGoods(id,BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(GoodsReferenceModel.class)));
        initialEnqueue(context, call, responseHandler);
    }

    //直播间想看
    public static void postWantWatch(Context context, String id, XResponseHandler responseHandler) {
        Call<JsonRestfulHeadPublicDataResult> call = service().postWantWatch(id);
        initialEnqueue(context, call, responseHandler);
    }

    //直播间发送礼物
    public static void postUserGift(Context context, String id, XResponseHandler responseHandler) {
        Call<JsonRestfulHeadPublicDataResult> call = service().postUserGift(id,BaseModel.tofieldToSpecialString(GiftModel.class));
        initialEnqueue(context, call, responseHandler);
    }

    //创建直播间
    public static Call<BaseBean<LiveRoomModel>> postLiveRooms(String cover,String title,boolean is_playback) {
        // The keys become form field names. A null cover or title makes Retrofit reject the
        // request when it is built.
        ArrayMap<String, String> liveParams = new ArrayMap<>();
        liveParams.put("cover", cover);
        liveParams.put("title", title);
        // The server receives the flag as text: true is sent as is_playback=1, false as
        // is_playback=0.
        if(is_playback){
            liveParams.put("is_playback", String.valueOf(1));
        }else {
            liveParams.put("is_playback", String.valueOf(0));
        }
        return serviceV3().postLiveRooms(LIVE_ROOM_DETAIL_FIELDS, liveParams);
    }

    //主播推荐列表
    public static Call<BaseBean<List<LiveRoomModel>>> getRecommendLives(){
        return serviceV3().getRecommendLives(LIVE_ROOM_LIST_FIELDS);
    }

    //回放列表
    public static Call<BaseBean<List<LiveRoomModel>>> getPlaybackList(int offset){
        // Page size is fixed at 24 per request.
        return serviceV3().getPlaybackList(offset,24,LIVE_ROOM_LIST_FIELDS);
    }

    //获取当前用户进行中的直播
    public static Call<BaseBean<LiveRoomModel>> getMyCurrentLiveRoom(){
        return serviceV3().getMyCurrentLiveRoom(LIVE_ROOM_BRIEF_FIELDS);
    }
}
