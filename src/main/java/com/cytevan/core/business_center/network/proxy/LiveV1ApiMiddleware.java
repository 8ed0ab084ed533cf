/*
 * Passes live-room V1 requests to a LiveV1ApiService that ServiceFactory.create builds once, in
 * the constructor. Room listing, entering, reading, leaving, want-to-watch, room goods and gifts
 * each map one to one onto the service, with no checks or changes. Every method returns a Call
 * that the caller runs.
 */
package com.cytevan.core.business_center.network.proxy;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.community.GiftModel;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.apis.LiveV1ApiService;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class LiveV1ApiMiddleware implements LiveV1ApiService {

    /**
     * Shared by every method and set only in the constructor.
     */
    private LiveV1ApiService liveV1Service;

    public LiveV1ApiMiddleware(){
        liveV1Service = ServiceFactory.getInstance().create(LiveV1ApiService.class);
    }

    @NotNull
    @Override
    public Call<BaseListBean<LiveRoomModel>> getRooms(@NotNull String id) {
        // Returns a BaseListBean of rooms, while postEnterRoom, getRoom and postExit wrap a single
        // LiveRoomModel.
        return liveV1Service.getRooms(id);
    }
    @NotNull
    @Override
    public Call<BaseBean<LiveRoomModel>> postEnterRoom(@NotNull String id, @NotNull String username) {
        return liveV1Service.postEnterRoom(id, username);
    }
    @NotNull
    @Override
    public Call<BaseBean<LiveRoomModel>> getRoom(@NotNull String id, @NotNull String username) {
        return liveV1Service.getRoom(id, username);
    }
    @NotNull
    @Override
    public Call<BaseBean<LiveRoomModel>> postExit(@NotNull String id) {
        return liveV1Service.postExit(id);
    }
    @NotNull
    @Override
    public Call<BaseBean<Void>> postWantWatch(@NotNull String id) {
        // The body is Void, so only the call's success or failure carries information.
        return liveV1Service.postWantWatch(id);
    }
    @NotNull
    @Override
    public Call<BaseListBean<GoodsReferenceModel>> getLiveRoomGoods(@NotNull String id, @NotNull String q) {
        // The search string q is passed as given; any filtering is done by the service.
        return liveV1Service.getLiveRoomGoods(id, q);
    }
    @NotNull
    @Override
    public Call<BaseBean<GiftModel>> postUserGift(@NotNull String id,@NotNull String roomId) {
        // The gift id comes first and the room id second, matching the service method's order.
        return liveV1Service.postUserGift(id,roomId);
    }
}
