/*
 * Builds the message requests on a Retrofit UserMessageService. Methods that take a Context and a
 * handler start their call through initialEnqueue and get a raw result. Those that return a Call
 * leave it unstarted and type the response as a bean or a bean list. Most requests name the fields
 * they want in the fields query, built from the model class; the message count uses the caller's
 * types instead.
 */
package com.cytevan.core.business_center.network;

import android.content.Context;

import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.MessageCountModel;
import com.cytevan.core.business_center.models.SystemMessageModel;
import com.cytevan.core.business_center.models.TimelineModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The user's messages: unread counts, system messages (secretary and assistant) and the community
 * timeline (comments, praises, followers).
 */
public class UserMessageApi extends BaseRetrofitApi {

    /** Page size of the timeline. */
    private static final int TIMELINE_PAGE_SIZE = 24;

    private static UserMessageService getService() {
        return ServiceFactory.getInstance().create(UserMessageService.class);
    }

    /**
     * The unread counts named in types (MessageCountModel's fields, comma separated).
     */
    public static void getMessageCount(Context context, String types, XResponseHandler responseHandler) {
        // types goes out as the fields query of user/messages/count.json, the same request the
        // typed overload below makes.
        initialEnqueue(context, getService().getMessageCountResult(types), responseHandler);
    }

    public static Call<BaseBean<MessageCountModel>> getMessageCount(String types) {
        return getService().getMessageCount(types);
    }

    /**
     * params carries limit, offset and type.
     */
    public static void getSystemMessages(Context context, Map<String, String> params, XResponseHandler responseHandler) {
        // params become query parameters, and fields is added beside them from SystemMessageModel.
        initialEnqueue(context, getService().getSystemMessages(params, BaseModel.tofieldToString(SystemMessageModel.class)), responseHandler);
    }

    /**
     * The newest system message; userType "1" is the secretary, "2" the assistant.
     */
    public static void getSystemMessagesNewest(Context context, String userType, XResponseHandler responseHandler) {
        // userType is sent as the type query of system/messages/newest.json.
        initialEnqueue(context, getService().getSystemMessagesNewest(userType, BaseModel.tofieldToString(SystemMessageModel.class)), responseHandler);
    }

    /**
     * Returned unstarted; the fields query lists TimelineModel's fields.
     */
    public static Call<BaseBean<TimelineModel>> getNewestTimeline() {
        return getService().getNewestTimeline(BaseModel.tofieldToString(TimelineModel.class));
    }

    /**
     * A page of the community timeline from offset; onlyComment keeps only the comments.
     */
    public static Call<BaseListBean<TimelineModel>> getRXTimeLine(int offset, boolean onlyComment) {
        // Retrofit leaves out a null query value, so with onlyComment false no type is sent and
        // every kind is asked for. The fields sit under list[] because the page arrives as an
        // object holding a list. With offset 48 the request asks for items 48 to 71, the third
        // page of 24.
        return getService().getTimelines(offset, TIMELINE_PAGE_SIZE, onlyComment ? "comment" : null,
                BaseModel.getChildFields("list[]", BaseModel.tofieldToString(TimelineModel.class)));
    }

    interface UserMessageService {

        @GET("user/messages/count.json")
        Call<JsonRestfulHeadPublicDataResult> getMessageCountResult(@Query("fields") String fields);

        /**
         * Same endpoint as getMessageCountResult, but typed, for callers that run the Call
         * themselves.
         */
        @GET("user/messages/count.json")
        Call<BaseBean<MessageCountModel>> getMessageCount(@Query("fields") String fields);

        @GET("system/messages.json")
        Call<JsonRestfulHeadPublicDataResult> getSystemMessages(@QueryMap Map<String, String> params, @Query("fields") String fields);

        @GET("system/messages/newest.json")
        Call<JsonRestfulHeadPublicDataResult> getSystemMessagesNewest(@Query("type") String userType, @Query("fields") String fields);

        @GET("user/timelines/newest.json")
        Call<BaseBean<TimelineModel>> getNewestTimeline(@Query("fields") String fields);

        @GET("user/timelines.json")
        Call<BaseListBean<TimelineModel>> getTimelines(@Query("offset") int offset, @Query("limit") int limit,
                                                      @Query("type") String type, @Query("fields") String fields);
    }
}
