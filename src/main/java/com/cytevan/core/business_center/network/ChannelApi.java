/*
 * Static entry points for channel feed and navigator-group requests. Each method looks up
 * ArticleApiService through ServiceFactory and builds one Retrofit call with paging and a fields
 * selector made by BaseModel. It then passes that call to initialEnqueue from BaseRetrofitApi
 * together with the caller's XResponseHandler, which receives the outcome. Nothing is stored
 * between calls.
 */
package com.cytevan.core.business_center.network;

import android.content.Context;

import com.cytevan.core.business_center.models.FeedModel;
import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.NavigatorGroupModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class ChannelApi extends BaseRetrofitApi {

    /**
     * Paths are relative, so the base address comes from whatever ServiceFactory.create
     * configures. The id segment and the query values are filled in per call, and a null
     * Cache-Control value is left out of the request by Retrofit.
     */
    private interface ArticleApiService {
        @GET("channel/{id}/feeds.json")
        Call<JsonRestfulHeadPublicDataResult> getChannelFeeds(@Path("id") String id,
                                                              @Query("offset") int offset,
                                                              @Query("limit") int limit,
                                                              @Query("fields") String fields,
                                                              @Header("Cache-Control") String cacheControl);

        @GET("navigator_groups.json")
        Call<JsonRestfulHeadPublicDataResult> getNavigatorGroups(@Query("offset") int offset,
                                                                 @Query("limit") int limit,
                                                                 @Query("fields") String fields);

        @GET("navigator_groups/newest.json")
        Call<JsonRestfulHeadPublicDataResult> getNavigatorGroupsNewest(@Query("fields") String fields);
    }

    /**
     * Goes through ServiceFactory.getInstance() on every request; whether the service object is
     * reused is up to ServiceFactory.
     */
    private static ArticleApiService createArticleService() {
        return ServiceFactory.getInstance().create(ArticleApiService.class);
    }

    /**
     * 频道下的Feeds，建议使用下面的这个方法
     */
    @Deprecated
    public static void getChannelFeeds(Context context, String channelId, int offsetIndex, final XResponseHandler responseHandler) {
        // Same request as the overload below, with the page size fixed at 24. offsetIndex is
        // passed through unchanged as the offset, and the Cache-Control header is null, so none is
        // sent.
        initialEnqueue(context, createArticleService().getChannelFeeds(channelId, offsetIndex, 24, BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(FeedModel.class)), null), responseHandler);
    }

    /**
     * 频道下的Feeds
     */
    public static void getChannelFeeds(Context context, String channelId, int offsetIndex, int pageSize, final XResponseHandler responseHandler) {
        // The fields value is built from FeedModel's field string nested under the "list[]" name;
        // pageSize goes straight to the limit query.
        initialEnqueue(context, createArticleService().getChannelFeeds(channelId, offsetIndex, pageSize, BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(FeedModel.class)), null), responseHandler);
    }

    /**
     * 获取频道列表
     */
    public static void getNavigatorGroups(Context context, int offsetIndex, final XResponseHandler responseHandler) {
        // Fixed page of 24 groups, with the field string from
        // NavigatorGroupModel.toFieldStringForMJLInfo nested under "list[]".
        initialEnqueue(context, createArticleService().getNavigatorGroups(offsetIndex, 24, BaseModel.getChildFields("list[]", NavigatorGroupModel.toFieldStringForMJLInfo())), responseHandler);
    }

    /**
     * 获取发现页的 navigator_group（仅第一个）
     */
    public static void getDiscoverNewsPapers(Context context, final XResponseHandler responseHandler) {
        // Offset 0 and limit 1 keep the reply to the first group, using the same endpoint and
        // field selector as getNavigatorGroups.
        initialEnqueue(context, createArticleService().getNavigatorGroups(0, 1, BaseModel.getChildFields("list[]", NavigatorGroupModel.toFieldStringForMJLInfo())), responseHandler);
    }

    /**
     * 获取最新的频道导航列表
     */
    public static void getNavigatorGroupsNewest(Context context, final XResponseHandler responseHandler) {
        // Unlike the list calls, no paging is sent and the field string is not nested under
        // "list[]".
        initialEnqueue(context, createArticleService().getNavigatorGroupsNewest(NavigatorGroupModel.toFieldStringForMJLInfo()), responseHandler);
    }
}
