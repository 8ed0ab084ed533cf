/*
 * Implements LiveApi by passing each call straight to a LiveApi instance obtained from
 * ServiceFactory at construction. Nothing is cached, validated or transformed. Each method hands
 * its arguments to the delegate method of the same name and signature and returns the Call it gets
 * back. Requests only run when the caller executes or enqueues that Call.
 */
package com.cytevan.core.business_center.data.net.community;

import com.cytevan.core.business_center.data.pojo.community.ReceivedRewardPojo;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.community.GiftModel;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class LiveApiMiddleware implements LiveApi {
    /**
     * The single delegate, written only by the constructor and shared by every method below.
     */
    private LiveApi liveApi;

    public LiveApiMiddleware() {
        // A fresh createDynamic call is made per wrapper instance, so two wrappers do not share
        // this field.
        this.liveApi = ServiceFactory.getInstance().createDynamic(LiveApi.class);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<LiveRoomModel>>> getLiveOnAir(@NotNull String client) {
        return liveApi.getLiveOnAir(client);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<GoodsReferenceModel>>> getLiveRoomGoods(@NotNull String room_id, @NotNull String goods_filter) {
        // room_id and goods_filter are both Strings, so their order is not enforced by the
        // compiler and must match the interface.
        return liveApi.getLiveRoomGoods(room_id, goods_filter);
    }

    @NotNull
    @Override
    public Call<BaseBean<LiveRoomModel>> getMyCurrentLiveRoom(@NotNull String device_uuid) {
        return liveApi.getMyCurrentLiveRoom(device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<LiveRoomModel>>> getPlaybackList(int page, int type, @NotNull String status) {
        // page, type and status are forwarded without range or value checks. Paging beyond the
        // last page is left to the delegate's response.
        return liveApi.getPlaybackList(page, type, status);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<ReceivedRewardPojo>>> getReceivedReward(@NotNull String room_id, int platformId, int page, @NotNull String device_uuid) {
        // Four positional arguments, two of them Strings. room_id comes first and device_uuid
        // last, matching the interface declaration.
        return liveApi.getReceivedReward(room_id, platformId, page, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<LiveRoomModel>>> getRecommendLives(@NotNull String device_uuid) {
        return liveApi.getRecommendLives(device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<LiveRoomModel>> getRoom(@NotNull String room_id, @NotNull String device_uuid) {
        // getRoom and postEnterRoom take the same (room_id, device_uuid) pair and both return
        // BaseBean<LiveRoomModel>.
        return liveApi.getRoom(room_id, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<LiveRoomModel>>> getRooms(@NotNull String device_uuid) {
        return liveApi.getRooms(device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postCloseLive(@NotNull String room_id) {
        // The single-room-id actions here, postExit, postStart and postWantWatch, all return
        // BaseBean<Void>, so the caller only learns success or failure from the envelope.
        return liveApi.postCloseLive(room_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<LiveRoomModel>> postEnterRoom(@NotNull String room_id, @NotNull String device_uuid) {
        return liveApi.postEnterRoom(room_id, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postExit(@NotNull String room_id) {
        return liveApi.postExit(room_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postGivingReward(@NotNull String room_id, @NotNull String device_uuid) {
        return liveApi.postGivingReward(room_id, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<LiveRoomModel>> postLiveRooms(@NotNull String device_uuid, @NotNull Map<String, String> params) {
        // params is passed by reference, not copied, so the delegate receives the caller's map
        // object itself.
        return liveApi.postLiveRooms(device_uuid, params);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postStart(@NotNull String room_id) {
        return liveApi.postStart(room_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<GiftModel>> postUserGift(@NotNull String room_id, @NotNull String device_uuid) {
        // Unlike postGivingReward, which has the same arguments, this returns a GiftModel body
        // inside the BaseBean.
        return liveApi.postUserGift(room_id, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postWantWatch(@NotNull String room_id) {
        return liveApi.postWantWatch(room_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> showPopup(@NotNull String popup_id, @NotNull String device_uuid) {
        // popup_id goes first and device_uuid second. Both are Strings, so the compiler will not
        // catch a swap.
        return liveApi.showPopup(popup_id, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<LiveRoomModel>>> getRecommendLives(int type, @NotNull String status) {
        // Overload of getRecommendLives taking (int, String). Java picks between it and the
        // String-only form at compile time by argument types, and each forwards to the delegate's
        // matching overload.
        return liveApi.getRecommendLives(type, status);
    }
}
