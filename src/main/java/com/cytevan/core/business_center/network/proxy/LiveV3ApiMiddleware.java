/*
 * Forwards live-room V3 requests to a service that ServiceFactory.createV3 builds in the
 * constructor. It covers creating a room, recommendations, playback pages and the current user's
 * room. Arguments pass through as given, and each result is an unexecuted Call.
 */
package com.cytevan.core.business_center.network.proxy;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.apis.LiveV3ApiService;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class LiveV3ApiMiddleware implements LiveV3ApiService {

    private LiveV3ApiService liveV3Service;

    public LiveV3ApiMiddleware(){
        liveV3Service = ServiceFactory.getInstance().createV3(LiveV3ApiService.class);
    }

    @NotNull
    @Override
    public Call<BaseBean<LiveRoomModel>> postLiveRooms(@NotNull String fields, @NotNull Map<String, String> q) {
        // The form-like map q is handed over by reference with the fields string, and no entries
        // are added or checked here.
        return liveV3Service.postLiveRooms(fields, q);
    }
    @NotNull
    @Override
    public Call<BaseBean<List<LiveRoomModel>>> getRecommendLives(@NotNull String fields) {
        return liveV3Service.getRecommendLives(fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<List<LiveRoomModel>>> getPlaybackList(int offset, int limit, @NotNull String fields) {
        // Playback paging uses offset and limit, not a page number, so the caller must count items
        // already loaded.
        return liveV3Service.getPlaybackList(offset, limit, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<LiveRoomModel>> getMyCurrentLiveRoom(@NotNull String fields) {
        // Takes only a fields selection, with no room id.
        return liveV3Service.getMyCurrentLiveRoom(fields);
    }
}
