/*
 * Builds and sends the app's user-related HTTP requests through two Retrofit interfaces:
 * UserService, made by ServiceFactory.create, and UserServiceV3, made by createV3. Most static
 * wrappers assemble query or form parameters, pick a response field selector from a model class or
 * a literal string, and hand the resulting Call to the inherited initialEnqueue together with the
 * caller's XResponseHandler. The rest return the unstarted Call so the caller runs it. getHotTags
 * keeps its result in the shared static hotTag and mirrors it in CacheManager under the key
 * getHotTags. Two nested classes hold string constants for login types and code usages.
 */
package com.cytevan.core.business_center.network;

import android.content.Context;
import android.provider.Settings;

import androidx.collection.ArrayMap;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.content.RankType;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.model.pojo.ActivityNoticePojo;
import com.cytevan.core.business_center.models.DiamondCoinPackageModel;
import com.cytevan.core.business_center.models.ExtraAttributeModel;
import com.cytevan.core.business_center.models.HomeTimelineModel;
import com.cytevan.core.business_center.models.HomeTimelinesModel;
import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.OpenIMInfoModel;
import com.cytevan.core.business_center.models.OpusModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.ShopAuthenticationStatusModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.HomeworkModel;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.business_center.models.job.JobInnerCompanyModel;
import com.cytevan.core.business_center.models.job.ResumeModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.network.base.retrofit.XResponseHandler;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every member is static, and each request gets its service through a fresh call to getService or
 * getServiceV3, so the only state this class keeps itself is hotTag.
 */
public class UserApi extends BaseRetrofitApi {

    /**
     * Asks ServiceFactory for a UserService implementation on every call; relative paths in
     * UserService resolve against whatever base URL that factory's create method uses.
     */
    private static UserService getService() {
        return ServiceFactory.getInstance().create(UserService.class);
    }

    /**
     * Same as getService but goes through createV3, so UserServiceV3 paths resolve against the
     * base URL set up by createV3.
     */
    private static UserServiceV3 getServiceV3() {
        return ServiceFactory.getInstance().createV3(UserServiceV3.class);
    }

    /**
     * Fetches the user's collected posts filtered to type topic. A null map becomes an empty one.
     * A caller's map is copied into a new HashMap before type is added, so the caller's own map is
     * left unchanged. A type key supplied by the caller is overwritten with topic.
     */
    public static void getCollectPostList(Context activity, Map<String, String> map, XResponseHandler xHttpHandler) {
        if (map == null) {
            map = new HashMap<>(16);
        } else {
            Map<String,String> params = new HashMap<>(16);
            params.putAll(map);
            map = params;
        }
        map.put("type","topic");

        // The selector asks for a list[] whose entries carry the fields that BaseModel derives
        // from TopicModel.
        initialEnqueue(activity, getService().getCollectPost(map,BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(TopicModel.class))), xHttpHandler);
    }

    public static void getDiamondCoinPackages(Context activity, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().getDiamondCoinPackages(BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(DiamondCoinPackageModel.class))), xHttpHandler);
    }

    /**
     * Refreshes the shared hotTag either from the local cache or from the server. With forceCache
     * true nothing is sent: hotTag takes whatever CacheManager holds under getHotTags, which may
     * be null, and it is set before the method returns. With forceCache false the request is
     * enqueued, and hotTag and the cache change only inside the handler callbacks below.
     */
    public static void getHotTags(final Context activity, boolean forceCache) {
        if (forceCache) {
            hotTag = CacheManager.get(activity).getAsString("getHotTags");
        } else {
            initialEnqueue(activity, getService().getHotTags(), new SimpleCallbackResponseHandler() {
                @Override
                public boolean onError(int errorCode, String msg) {
                    // Error code 20101 clears both hotTag and the cached copy; any other error
                    // leaves the last value in place. The default error handling runs in every
                    // case, and its result is returned.
                    if (errorCode == 20101) {
                        hotTag = null;
                        CacheManager.get(activity).remove("getHotTags");
                    }
                    return super.onError(errorCode, msg);
                }

                @Override
                public void onJsonDataSuccess(JsonElement jsonData) {
                    // A missing body, JSON null or a JSON object counts as no hot tag and clears
                    // both copies. Anything else is read with Gson's getAsString: a primitive
                    // gives its text, and an array gives the text of its single element, with Gson
                    // throwing when it does not hold exactly one.
                    if (jsonData == null || jsonData.isJsonNull() || jsonData.isJsonObject()) {
                        hotTag = null;
                        CacheManager.get(activity).remove("getHotTags");
                    } else {
                        // Field and cache are written together, so a later getHotTags(context,
                        // true) restores the same value.
                        hotTag = jsonData.getAsString();
                        CacheManager.get(activity).put("getHotTags", hotTag);
                    }
                    // Runs after either branch; string concatenation turns a cleared tag into the
                    // logged text null.
                    XLogUtil.log().d("" + hotTag);
                }
            });
        }
    }

    /**
     * The user's OpenIM account (id and password), made by the server on the first request.
     */
    public static void getOpenimToken(Context activity, XResponseHandler xHttpHandler) {
        // The selector comes from OpenIMInfoModel's fields, and resetOpenim sends the same
        // selector, so both calls ask for the same response shape.
        initialEnqueue(activity, getService().getOpenimToken(BaseModel.tofieldToString(OpenIMInfoModel.class)), xHttpHandler);
    }

    public static void getOtherUsers(Context activity, String userId, XResponseHandler xHttpHandler) {
        // Loads another user's profile by placing userId in the users/{userId}.json path, with
        // UserModel's fields as the selector.
        initialEnqueue(activity, getService().getOtherUsers(userId, BaseModel.tofieldToString(UserModel.class)), xHttpHandler);
    }

    public static void getPhoneVerificationCode(Context activity, String phone, String usage, XResponseHandler xHttpHandler) {
        // usage is sent unchanged as the usage query parameter. The nested usage class holds
        // string constants that can be passed here.
        initialEnqueue(activity, getService().getPhoneVerificationCode(phone, usage), xHttpHandler);
    }

    /**
     * Both ranking kinds hit users.json, as getRecommendUsers does, and differ only in the type
     * parameter. talent and popularity map to strings of the same name; any other RankType, or
     * null, sends no type at all. groupId is added only when non-empty, so RankType.talent with
     * groupId "" sends just type=talent plus fields.
     */
    public static void getRankingUsers(Context activity, String groupId, RankType rankType, XResponseHandler xHttpHandler) {
        Map<String, String> map = new ArrayMap<>();
        if (rankType == RankType.talent) {
            map.put("type", "talent");
        } else if (rankType == RankType.popularity) {
            map.put("type", "popularity");
        }

        if (!XTextUtil.isEmpty(groupId))
            map.put("group_id", groupId);

        // Appends introduce, popularity_count and follower_count after the UserModel selector; the
        // combined string is then wrapped under list[].
        String fields = BaseModel.tofieldToSpecialString(UserModel.class) + ",introduce,popularity_count,follower_count";
        initialEnqueue(activity, getService().getRankingUsers(map, BaseModel.getChildFields("list[]", fields)), xHttpHandler);
    }

    /**
     * Always sets type=recommend on users.json. Any nonzero limit, negative included, sends offset
     * 0 with that limit, so limit 10 gives offset=0&limit=10 and always the first page. Limit 0
     * sends neither value and leaves paging to the server.
     */
    public static void getRecommendUsers(Context activity, int limit, XResponseHandler xHttpHandler) {
        Map<String, String> map = new ArrayMap<>();
        if (limit != 0) {
            map.put("offset", "" + 0);
            map.put("limit", "" + limit);
        }

        map.put("type", "recommend");
        String fields = BaseModel.tofieldToSpecialString(UserModel.class) + ",is_friend,recommend_reason,follower_count";
        initialEnqueue(activity, getService().getRecommendUsers(map, BaseModel.getChildFields("list[]", fields)), xHttpHandler);
    }

    /**
     * Returns the Call without starting it; the caller executes or enqueues it. Like any Retrofit
     * Call it runs only once, so a retry needs clone(). groupId goes out as the type query
     * parameter, because UserServiceV3.getUsers declares its first argument that way.
     */
    public static Call<BaseBean<List<UserModel>>> getExpertUsers(String groupId) {
        // In this literal selector, braces list the wanted fields, and avatar asks for an m
        // rendition at width 320 in webp that carries only its url.
        String fields = "{uid,recommend_reason,verified_type,follower_count,friend_count,introduce,nickname,is_friend,avatar{m(w:320,format:\"webp\"){url}}}";
        return getServiceV3().getUsers(groupId,fields);
    }

    /**
     * Page size is fixed at 24 and the offset comes from the caller, so the page after offset 0
     * starts at offset 24.
     */
    public static void getReviewHomworks(Context activity, int offset, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().getReviewHomworks(offset, 24,
                BaseModel.getChildFields("list[]", BaseModel.tofieldToString(HomeworkModel.class))), xHttpHandler);
    }

    public static void getShopAuthenticateStatus(Context activity, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().getShopAuthenticateStatus(BaseModel.tofieldToSpecialString(ShopAuthenticationStatusModel.class)), xHttpHandler);
    }

    /**
     * Same paging as getReviewHomworks, a fixed limit of 24 with the caller's offset, with entries
     * selected from ShareModel.
     */
    public static void getUnverifiedShareList(Context activity, int offset, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().getUnverifiedShareList(offset, 24,
                BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(ShareModel.class))), xHttpHandler);
    }

    /**
     * Loads the current user's profile from user.json; getOtherUsers loads someone else by path id
     * instead.
     */
    public static void getUser(Context activity, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().getUser(BaseModel.tofieldToString(UserModel.class)), xHttpHandler);
    }

    public static void getUserDiamondCoinCount(Context activity, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().getUserDiamondCoinCount(), xHttpHandler);
    }

    /**
     * Loads a page of a user's friends, 24 per call from the caller's offset. getUserFollowers
     * builds an identical selector literal separately, so an edit to one does not reach the other.
     */
    public static Call<BaseBean<List<UserModel>>> getUserFirends(String userId, int offset) {
        String fields = "{uid,introduce,verified_type,is_friend,nickname,avatar{m(w:320,format:\"webp\"){url}}}";
        return getServiceV3().getUserFirends(userId,offset,24,fields);
    }

    public static Call<BaseBean<List<UserModel>>> getUserFollowers(String userId, int offset) {
        String fields = "{uid,introduce,verified_type,is_friend,nickname,avatar{m(w:320,format:\"webp\"){url}}}";
        return getServiceV3().getUserFollowers(userId,offset,24,fields);
    }

    /**
     * Uses the same users/{user_id}/shares.json path as getOtherUsersShares. Here the caller picks
     * the limit, and the response is typed as BaseListBean<OpusModel> rather than passed to an
     * XResponseHandler.
     */
    public static Call<BaseListBean<OpusModel>> getUserOpus(String userId, int offset, int limit) {
        String fields = BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(OpusModel.class));
        return getService().getUserOpus(userId,offset,limit,fields);
    }

    public static void getUserPostList(Context activity, Map<String, String> map, XResponseHandler xHttpHandler) {
        if (map == null) map = new ArrayMap<>();
        initialEnqueue(activity, getService().getUserPostList(map, BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(TopicModel.class))), xHttpHandler);
    }

    /**
     * Reads the signed-in user's resume from user/resume.json; getTargetResume reads another
     * resume through the V3 service by identifier.
     */
    public static Call<BaseBean<ResumeModel>> getUserResume(){
        return getService().getUserResume(BaseModel.tofieldToString(ResumeModel.class));
    }

    /**
     * Uses the same null-map handling as getUserPostList, for the current user's shares.
     */
    public static void getUsersShares(Context activity, Map<String, String> map, XResponseHandler xHttpHandler) {
        if (map == null) map = new ArrayMap<>();
        initialEnqueue(activity, getService().getUsersShares(map, BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(ShareModel.class))), xHttpHandler);
    }

    /**
     * Shares of another user; a null map becomes an empty one.
     */
    public static void getOtherUsersShares(Context activity, String userId, Map<String, String> map, XResponseHandler xHttpHandler) {
        if (map == null) map = new ArrayMap<>();
        // Entries from the map become extra query parameters, sent next to the path userId and the
        // ShareModel selector under list[].
        initialEnqueue(activity, getService().getOtherUsersShares(userId, map, BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(ShareModel.class))), xHttpHandler);
    }

    /**
     * Loads extra account attributes. The literal selector names nested config objects, and each
     * one asks only for the fields inside its braces.
     */
    public static Call<BaseBean<ExtraAttributeModel>> getUserExtraAttribute() {
        String fields = "{uid,saas_shop_id,is_saas_target_user,show_new_user_gift,vip_introduce_config{is_show},new_user_gift_config{is_show,enable_close},specialTopicPrivilege}";
        return getServiceV3().getUserExtraAttribute(fields);
    }

    /**
     * Activity notices come 24 per page from the caller's offset; image asks for a 640-wide webp
     * with url, width and height.
     */
    public static Call<BaseBean<List<ActivityNoticePojo>>> getNoticeActivityNotices(int offset) {
        String fields = "{id,create_time,title,content,app_route,link_title,is_end,is_new,image{m(w:640,format:\"webp\"){url,width,height}}}";
        return getServiceV3().getNoticeActivityNotices(offset, 24,fields);
    }

    /**
     * Loads one user's timeline with offset paging and a fixed limit of 24. Its selector overlaps
     * with the cursor overload below but is not identical, so a field change in one does not carry
     * over to the other.
     */
    public static Call<BaseBean<List<HomeTimelineModel>>> getUserHomeTimeline(String userId, int offset) {
        String fields = "{id,praised,action,obj_id,time,timeline_items{opus_id,image(w:640,format:\"webp\"){url}},type,view_count,summary,praise_count,collected,collect_count,group{group_id,name},sns_share_entity{share_entity_id,title,text,image_url,link_url,weapp{weapp_id,path,image_url,weapp_type},extra_actions{name,type,icon,data}},comment_count,app_route,author{uid,nickname,hanging_mark,verified_type,avatar{m(w:320,format:\"webp\"){url}}},short_video{width,height,cover{m(w:640,format:\"webp\"){url}},items{url}},content_item{type,goods{goods_id,app_route,preview{cover,name},promotion_info{promotion_list{stepwiseLabel}},price_info{mall_price,sale_price,vip_price,price_type,price_tags{text}},presale_info{deposit_price}},normal_course{course_id,title,front_cover{m(w:640,format:\"webp\"){url}},diamond_coins},online_course{id,title,cover{m(w:640,format:\"webp\"){url}},diamond_coins}}}";
        return getServiceV3().getUserHomeTimeline(userId,offset,24,fields);
    }

    /**
     * Loads the home timeline with cursor paging and a fixed limit of 24. The selector wraps the
     * entries in timelines and also asks for next_cursor and unread_count.
     */
    public static Call<BaseBean<HomeTimelinesModel>> getUserHomeTimeline(String nextCursor) {
        String fields = "{timelines{id,praised,source,action,time,obj_id,timeline_items{opus_id,image(w:640,format:\"webp\"){url}},type,view_count,summary,praise_count,view_count,collected,collect_count,group{group_id,name},sns_share_entity{share_entity_id,title,text,image_url,link_url,weapp{weapp_id,path,image_url,weapp_type},extra_actions{name,type,icon,data}},comment_count,app_route,author{uid,is_friend,nickname,hanging_mark,verified_type,wechat_id,avatar{m(w:320,format:\"webp\"){url}}},short_video{width,height,cover{l(w:1080,format:\"webp\"){url},m(w:640,format:\"webp\"){url}},items{url}},content_item{type,goods{goods_id,app_route,preview{cover,name},promotion_info{promotion_list{stepwiseLabel}},price_info{mall_price,sale_price,vip_price,price_type,price_tags{text}},presale_info{deposit_price}},normal_course{course_id,title,front_cover{m(w:640,format:\"webp\"){url}},diamond_coins},online_course{id,title,cover{m(w:640,format:\"webp\"){url}},diamond_coins}}},next_cursor,unread_count}";
        // String.valueOf turns a null cursor into the text null, so next_cursor=null is sent. A
        // plain null @Query value would have been left out by Retrofit.
        return getServiceV3().getUserHomeTimeline(String.valueOf(nextCursor),24,fields);
    }

    /**
     * Only uid and friend_count are requested. The leading slash in /v3/user.json makes Retrofit
     * resolve the path from the host root and ignore any path part of the V3 base URL.
     */
    public static Call<BaseBean<UserModel>> getV3User() {
        String fields = "{uid,friend_count}";
        return getServiceV3().getV3User(fields);
    }

    /**
     * The wrapper takes verification_code before usage but passes its arguments in the service's
     * order: phone, usage, verification_code.
     */
    public static void getVerifyCode(Context activity, String phone, String verification_code, String usage, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().getVerificationCode(phone, usage, verification_code), xHttpHandler);
    }

    /**
     * Follows several users with one form post. uids is joined by the inherited
     * listToStringParams; a null or empty list sends an empty form with no uids field.
     */
    public static void postAllReocmmendFollowers(Context activity, List<String> uids, XResponseHandler xHttpHandler) {
        Map<String, String> map = new ArrayMap<>();
        if (XUtil.isNotEmpty(uids)) {
            map.put("uids", listToStringParams(uids));
        }
        initialEnqueue(activity, getService().postAllReocmmendFollowers(map), xHttpHandler);
    }

    /**
     * Asks the server for a new OpenIM account in place of the user's old one, and answers it.
     */
    public static void resetOpenim(Context activity, XResponseHandler xHttpHandler) {
        // This is a PUT that carries the selector in the query string, since the interface method
        // is not form-encoded.
        initialEnqueue(activity, getService().resetOpenim(BaseModel.tofieldToString(OpenIMInfoModel.class)), xHttpHandler);
    }

    public static void postBlackDevices(Context activity, String userId, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().postBlackDevices(userId), xHttpHandler);
    }

    /**
     * Collecting a share returns collect_users[], and each entry is selected from UserModel's
     * fields. Here fields travels in the form body. deleteCollectShare sends the same value as a
     * query parameter, because Retrofit allows form encoding only on methods with a request body.
     */
    public static void postCollectShare(Context activity, String shareId, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().postCollectShare(shareId, BaseModel.getChildFields("collect_users[]", BaseModel.tofieldToSpecialString(UserModel.class))), xHttpHandler);
    }

    public static void deleteCollectShare(Context activity, String shareId, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().deleteCollectShare(shareId, BaseModel.getChildFields("collect_users[]", BaseModel.tofieldToSpecialString(UserModel.class))), xHttpHandler);
    }

    /**
     * The four timeline collect and praise wrappers return unstarted V3 Calls. For each timeline
     * id, POST adds and DELETE removes on the same path.
     */
    public static Call<BaseBean<Void>> postTimelineCollect(String timelineId) {
        return getServiceV3().postTimelineCollect(timelineId);
    }

    public static Call<BaseBean<Void>> deleteTimelineCollect(String timelineId) {
        return getServiceV3().deleteTimelineCollect(timelineId);
    }

    public static Call<BaseBean<Void>> postTimelinePraise(String timelineId) {
        return getServiceV3().postTimelinePraise(timelineId);
    }

    public static Call<BaseBean<Void>> deleteTimelinePraise(String timelineId) {
        return getServiceV3().deleteTimelinePraise(timelineId);
    }

    /**
     * Posts interests joined by listToStringParams; a null or empty list sends an empty form.
     */
    public static void postDeviceInterest(Context activity, List<String> interests, XResponseHandler xHttpHandler) {
        Map<String, String> map = new ArrayMap<>();
        if (XUtil.isNotEmpty(interests)) {
            map.put("interests", listToStringParams(interests));
        }
        initialEnqueue(activity, getService().postDeviceInterest(map), xHttpHandler);
    }

    /**
     * Registers an account. device_id, phone and verification_code are always put. password and
     * the three sns values are put only when non-empty, so a phone-only signup leaves them out.
     * The empty-string prefix turns a null device id into the text null instead of a null map
     * value.
     */
    public static void postJoin(Context activity, String phone, String verification_code, String password, String sns_type, String sns_access_token, String sns_openid, XResponseHandler xHttpHandler) {
        // This is a raw HashMap, so the String types are not checked at compile time. phone and
        // verification_code must still be non-null, because Retrofit rejects a null value in a
        // @FieldMap.
        Map map = new HashMap();
        map.put("device_id", "" + XAppUtil.getDeviceAndroidId());
        map.put("phone", phone);
        map.put("verification_code", verification_code);
        if (!XTextUtil.isEmpty(password)) map.put("password", password);
        if (!XTextUtil.isEmpty(sns_type)) map.put("sns_type", sns_type);
        if (!XTextUtil.isEmpty(sns_access_token)) map.put("sns_access_token", sns_access_token);
        if (!XTextUtil.isEmpty(sns_openid)) map.put("sns_openid", sns_openid);
        initialEnqueue(activity, getService().postJoin(map, BaseModel.tofieldToString(UserModel.class)), xHttpHandler);
    }

    /**
     * Sends the caller's map plus type, the device's ANDROID_ID and the UserModel selector as
     * separate form fields. A null paramsMap becomes empty. Map keys named type, device_id or
     * fields would be sent alongside those fields rather than replacing them.
     */
    public static void postLogin(Context activity, Map<String, String> paramsMap, String type, XResponseHandler xHttpHandler) {
        if (paramsMap == null) paramsMap = new ArrayMap<>();
        initialEnqueue(activity, getService().postLogin(paramsMap, type, Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), BaseModel.tofieldToString(UserModel.class)), xHttpHandler);
    }

    public static void postLogout(Context activity, XResponseHandler xHttpHandler) {
        // Sends only the device's ANDROID_ID as device_id; no other parameter goes with the
        // logout.
        initialEnqueue(activity, getService().postLogout(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)), xHttpHandler);
    }

    public static void postShopAuthenticate(Context activity, Map<String, String> paramsMap, XResponseHandler xHttpHandler) {
        if (paramsMap == null) paramsMap = new ArrayMap<>();
        // Form-posts the caller's map; null becomes an empty form.
        initialEnqueue(activity, getService().postShopAuthenticate(paramsMap), xHttpHandler);
    }

    public static void postTopicWants(Context activity, String shareId, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().postTopicWants(shareId), xHttpHandler);
    }

    public static void postUserFollowers(Context activity, String uid, XResponseHandler xHttpHandler) {
        // Follows uid and asks for is_friend and follower_count in the response. deleteUserFriends
        // requests the same pair when unfollowing.
        initialEnqueue(activity, getService().postUserFollowers(uid, "is_friend,follower_count"), xHttpHandler);
    }

    public static Call<BaseBean<Void>> postUserInterests(String interest){
        return getServiceV3().postUserInterests(interest);
    }

    public static void putProfile(Context activity, Map<String, String> paramsMap, XResponseHandler xHttpHandler) {
        if (paramsMap == null) paramsMap = new ArrayMap<>();
        // Form fields from paramsMap update the profile, and the response is selected by
        // UserModel's fields.
        initialEnqueue(activity, getService().putProfile(paramsMap, BaseModel.tofieldToString(UserModel.class)), xHttpHandler);
    }

    /**
     * verification_code is sent only when non-empty. password and phone are always put, so both
     * must be non-null for Retrofit to accept the field map. The response selector asks for
     * access_token and expired_date.
     */
    public static void putResetPassWord(Context activity, String phone, String password, String verification_code, XResponseHandler xHttpHandler) {
        Map<String, String> map = new ArrayMap<>();
        if (!XTextUtil.isEmpty(verification_code)) map.put("verification_code", verification_code);
        map.put("password", password);
        map.put("phone", phone);
        initialEnqueue(activity, getService().putResetPassWord(map, "access_token,expired_date"), xHttpHandler);
    }

    public static void putUserBlack(Context activity, String userId, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().putUserBlack(userId), xHttpHandler);
    }

    /**
     * phone and verification_code are always put and must be non-null; password is sent only when
     * non-empty.
     */
    public static void putUserPhone(Context activity, String phone, String verification_code, String password, XResponseHandler xHttpHandler) {
        Map<String, String> map = new ArrayMap<>();
        map.put("phone", phone);
        map.put("verification_code", verification_code);
        if (!XTextUtil.isEmpty(password)) map.put("password", password);
        initialEnqueue(activity, getService().putUserPhone(map), xHttpHandler);
    }

    public static void putUsersVerified(Context activity, Map<String, String> paramsMap, XResponseHandler xHttpHandler) {
        if (paramsMap == null) paramsMap = new ArrayMap<>();
        // A null paramsMap becomes an empty form, as in postShopAuthenticate.
        initialEnqueue(activity, getService().putUsersVerified(paramsMap), xHttpHandler);
    }

    /**
     * Both job lookups hit match/jobs.json with the same selector. This one sends its argument as
     * employer_identifier, and getEmployerTargetJobs sends its argument as applicant_identifier.
     */
    public static Call<BaseBean<List<JobInnerCompanyModel>>> getApplicantTargetJobs(String employerIdentifier) {
        String fields = "{job_id,poster{uid, nickname, recruitment_related{status}},name,experience,property,contact,wechat_number,salary_range{max,min},location{province,city,district,detail},company{name,company_id}}";
        return getServiceV3().getApplicantTargetJobs(employerIdentifier,fields);
    }

    public static Call<BaseBean<List<JobInnerCompanyModel>>> getEmployerTargetJobs(String applicantIdentifier) {
        String fields = "{job_id,poster{uid, nickname, recruitment_related{status}},name,experience,property,contact,wechat_number,salary_range{max,min},location{province,city,district,detail},company{name,company_id}}";
        return getServiceV3().getEmployerTargetJobs(applicantIdentifier,fields);
    }

    /**
     * Fetches another person's resume by the identifier query parameter. The selector reaches into
     * expected_job, job_experiences, tags and creator.
     */
    public static Call<BaseBean<ResumeModel>> getTargetResume(String applicantIdentifier) {
        String fields ="{status,specialty,completed,display,rank,update_time,age,resume_id,full_name,career_length,is_male,wechat_number,phone,skills,expected_job{name,property,salary,location{province,city,district}},job_experiences{job_experience_id,company_name,job_name,start_time,end_time},tags{name},creator{uid, recruitment_related{status}}}";
        return getServiceV3().getTargetResume(applicantIdentifier,fields);
    }

    public static Call<BaseBean<Void>> postDeviceIdentities(String primaryIdentity,String secondaryIdentity){
        return getServiceV3().postDeviceIdentities(primaryIdentity, secondaryIdentity);
    }

    public static Call<BaseBean<Boolean>> reportDeviceApps(final String info){
        HashMap<String,String> params = new HashMap<>();
        params.put("info", info);

        return getServiceV3().reportDeviceApps(params);
    }

    /**
     * 社区相关接口
     */
    public static void deleteUserAllComment(Context activity, String userId, XResponseHandler xHttpHandler) {
        // Removes every comment of userId. deleteUserAllTopics and deleteUserAllShare below do the
        // same for topics and shares, each with no selector and no body.
        initialEnqueue(activity, getService().deleteUserAllComment(userId), xHttpHandler);
    }

    public static void deleteUserFriends(Context activity, String otherUserid, XResponseHandler xHttpHandler) {
        // Unfollows otherUserid through user/friends/{userId}.json and reads back is_friend and
        // follower_count.
        initialEnqueue(activity, getService().deleteUserFriends(otherUserid, "is_friend,follower_count"), xHttpHandler);
    }

    public static void deleteUserAllTopics(Context activity, String userId, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().deleteUserAllTopics(userId), xHttpHandler);
    }

    public static void deleteUserAllShare(Context activity, String userId, XResponseHandler xHttpHandler) {
        initialEnqueue(activity, getService().deleteUserAllShare(userId), xHttpHandler);
    }


    /**
     * This Retrofit interface is built by ServiceFactory.create. All its methods return the
     * untyped JsonRestfulHeadPublicDataResult consumed by initialEnqueue, except getUserOpus and
     * getUserResume, which return typed beans that go straight to callers.
     */
    private interface UserService {

        @DELETE("shares/{shareId}/collect.json")
        Call<JsonRestfulHeadPublicDataResult> deleteCollectShare(@Path("shareId") String shareId, @Query("fields") String fields);

        @DELETE("users/{userId}/comments.json")
        Call<JsonRestfulHeadPublicDataResult> deleteUserAllComment(@Path("userId") String userId);

        @DELETE("user/friends/{userId}.json")
        Call<JsonRestfulHeadPublicDataResult> deleteUserFriends(@Path("userId") String otherUserid, @Query("fields") String fields);

        @DELETE("users/{userId}/topics.json")
        Call<JsonRestfulHeadPublicDataResult> deleteUserAllTopics(@Path("userId") String userId);

        @DELETE("users/{userId}/shares.json")
        Call<JsonRestfulHeadPublicDataResult> deleteUserAllShare(@Path("userId") String userId);

        @GET("user/collect/posts.json")
        Call<JsonRestfulHeadPublicDataResult> getCollectPost(@QueryMap Map<String, String> params, @Query("fields") String fields);

        @GET("diamond_coin_packages.json")
        Call<JsonRestfulHeadPublicDataResult> getDiamondCoinPackages(@Query("fields") String fields);

        @GET("hot_tags.json")
        Call<JsonRestfulHeadPublicDataResult> getHotTags();

        @GET("users/{userId}/shares.json")
        Call<JsonRestfulHeadPublicDataResult> getOtherUsersShares(@Path("userId") String userId, @QueryMap Map<String, String> params, @Query("fields") String fields);

        @GET("user/openim.json")
        Call<JsonRestfulHeadPublicDataResult> getOpenimToken(@Query("fields") String fields);

        @GET("users/{userId}.json")
        Call<JsonRestfulHeadPublicDataResult> getOtherUsers(@Path("userId") String userId, @Query("fields") String fields);

        @GET("user/phone/verification_code.json")
        Call<JsonRestfulHeadPublicDataResult> getPhoneVerificationCode(@Query("phone") String phone, @Query("usage") String usage);

        /**
         * getRankingUsers and getRecommendUsers share users.json; only their map contents differ.
         */
        @GET("users.json")
        Call<JsonRestfulHeadPublicDataResult> getRankingUsers(@QueryMap Map<String, String> map, @Query("fields") String fields);

        @GET("users.json")
        Call<JsonRestfulHeadPublicDataResult> getRecommendUsers(@QueryMap Map<String, String> params, @Query("fields") String fields);

        @GET("homeworks.json")
        Call<JsonRestfulHeadPublicDataResult> getReviewHomworks(@Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

        @GET("user/shop_authenticate/status.json")
        Call<JsonRestfulHeadPublicDataResult> getShopAuthenticateStatus(@Query("fields") String fields);

        @GET("shares/not_verified.json")
        Call<JsonRestfulHeadPublicDataResult> getUnverifiedShareList(@Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

        @GET("user.json")
        Call<JsonRestfulHeadPublicDataResult> getUser(@Query("fields") String fields);

        @GET("user/diamond_coin_count.json")
        Call<JsonRestfulHeadPublicDataResult> getUserDiamondCoinCount();

        @GET("users/{user_id}/shares.json")
        Call<BaseListBean<OpusModel>> getUserOpus(@Path("user_id") String userId, @Query("offset") int offset, @Query("limit") int limit, @Query("fields") String fields);

        @GET("user/posts.json")
        Call<JsonRestfulHeadPublicDataResult> getUserPostList(@QueryMap Map<String, String> params, @Query("fields") String fields);

        @GET("user/resume.json")
        Call<BaseBean<ResumeModel>> getUserResume(@Query("fields") String fields);

        @GET("user/shares.json")
        Call<JsonRestfulHeadPublicDataResult> getUsersShares(@QueryMap Map<String, String> params, @Query("fields") String fields);

        @GET("user/phone/verify_verification_code.json")
        Call<JsonRestfulHeadPublicDataResult> getVerificationCode(@Query("phone") String phone, @Query("usage") String usage, @Query("verification_code") String verification_code);

        @FormUrlEncoded
        @POST("user/friends/batch.json")
        Call<JsonRestfulHeadPublicDataResult> postAllReocmmendFollowers(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("blackdevices.json")
        Call<JsonRestfulHeadPublicDataResult> postBlackDevices(@Field("user_id") String userId);

        @FormUrlEncoded
        @POST("shares/{shareId}/collect.json")
        Call<JsonRestfulHeadPublicDataResult> postCollectShare(@Path("shareId") String shareId, @Field("fields") String fields);

        @FormUrlEncoded
        @POST("device/interest/batch.json")
        Call<JsonRestfulHeadPublicDataResult> postDeviceInterest(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("join.json")
        Call<JsonRestfulHeadPublicDataResult> postJoin(@FieldMap Map<String, String> map, @Field("fields") String fields);

        @FormUrlEncoded
        @POST("login.json")
        Call<JsonRestfulHeadPublicDataResult> postLogin(@FieldMap Map<String, String> map, @Field("type") String type, @Field("device_id") String deviceId, @Field("fields") String fields);

        @FormUrlEncoded
        @POST("logout.json")
        Call<JsonRestfulHeadPublicDataResult> postLogout(@Field("device_id") String deviceId);

        @FormUrlEncoded
        @POST("user/shop_authenticate/images.json")
        Call<JsonRestfulHeadPublicDataResult> postShopAuthenticate(@FieldMap Map<String, String> map);

        /**
         * Takes no parameters besides the path id; Retrofit still sends the POST, with an empty
         * body.
         */
        @POST("shares/{shareId}/topic_wants.json")
        Call<JsonRestfulHeadPublicDataResult> postTopicWants(@Path("shareId") String shareId);

        @FormUrlEncoded
        @POST("user/friends.json")
        Call<JsonRestfulHeadPublicDataResult> postUserFollowers(@Field("uid") String uid, @Field("fields") String fields);

        /**
         * This PUT is not form-encoded, so fields travels in the query string.
         */
        @PUT("user/openim.json")
        Call<JsonRestfulHeadPublicDataResult> resetOpenim(@Query("fields") String fields);

        @FormUrlEncoded
        @PUT("user/profile.json")
        Call<JsonRestfulHeadPublicDataResult> putProfile(@FieldMap Map<String, String> map, @Field("fields") String fields);

        @FormUrlEncoded
        @PUT("reset_password.json")
        Call<JsonRestfulHeadPublicDataResult> putResetPassWord(@FieldMap Map<String, String> map, @Field("fields") String fields);

        @PUT("users/{userId}/black.json")
        Call<JsonRestfulHeadPublicDataResult> putUserBlack(@Path("userId") String userId);

        @FormUrlEncoded
        @PUT("user/phone.json")
        Call<JsonRestfulHeadPublicDataResult> putUserPhone(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @PUT("users/verified.json")
        Call<JsonRestfulHeadPublicDataResult> putUsersVerified(@FieldMap Map<String, String> map);
    }

    /**
     * This Retrofit interface is built by createV3. Every method returns a typed BaseBean that the
     * wrappers hand to their callers unstarted.
     */
    private interface UserServiceV3{

        /**
         * The first argument is sent as the type query parameter.
         */
        @GET("users.json")
        Call<BaseBean<List<UserModel>>> getUsers(@Query("type") String type,@Query("fields") String fields);

        @GET("match/jobs.json")
        Call<BaseBean<List<JobInnerCompanyModel>>> getApplicantTargetJobs(@Query("employer_identifier") String applicantIdentifier, @Query("fields") String fields);

        @GET("match/jobs.json")
        Call<BaseBean<List<JobInnerCompanyModel>>> getEmployerTargetJobs(@Query("applicant_identifier") String applicantIdentifier, @Query("fields") String fields);

        @GET("resume.json")
        Call<BaseBean<ResumeModel>> getTargetResume(@Query("identifier") String applicantIdentifier, @Query("fields") String fields);

        @FormUrlEncoded
        @POST("user/interests.json")
        Call<BaseBean<Void>> postUserInterests(@Field("interest") String interest);

        @FormUrlEncoded
        @POST("device/identities.json")
        Call<BaseBean<Void>> postDeviceIdentities(@Field("primary_identity") String primaryIdentity, @Field("secondary_identity") String secondaryIdentity);

        @GET("/v3/user.json")
        Call<BaseBean<UserModel>> getV3User(@Query("fields") String fields);

        @GET("user/extra_attribute.json")
        Call<BaseBean<ExtraAttributeModel>> getUserExtraAttribute(@Query("fields") String fields);

        @GET("user/notice/activity_notices.json")
        Call<BaseBean<List<ActivityNoticePojo>>> getNoticeActivityNotices(@Query("offset") int offset, @Query("limit") int limit,@Query("fields") String fields);

        /**
         * The two getUserHomeTimeline overloads differ by their parameters. This one takes a path
         * user id with offset paging; the other takes a next_cursor on user/home_timeline.json.
         */
        @GET("users/{user_id}/home_timelines.json")
        Call<BaseBean<List<HomeTimelineModel>>> getUserHomeTimeline(@Path("user_id") String userId,@Query("offset") int offset,@Query("limit") int limt,@Query("fields") String fields);

        @GET("user/home_timeline.json")
        Call<BaseBean<HomeTimelinesModel>> getUserHomeTimeline(@Query("next_cursor") String nextCursor,@Query("limit") int limit,@Query("fields") String fields);

        @GET("users/{user_id}/friends.json")
        Call<BaseBean<List<UserModel>>> getUserFirends(@Path("user_id") String userId,@Query("offset") int offset,@Query("limit") int limit,@Query("fields")String fields);

        @GET("users/{user_id}/followers.json")
        Call<BaseBean<List<UserModel>>> getUserFollowers(@Path("user_id") String userId,@Query("offset") int offset,@Query("limit") int limit,@Query("fields")String fields);

        /**
         * Every entry of params becomes a form field; reportDeviceApps passes a single one.
         */
        @FormUrlEncoded
        @POST("device/app.json")
        Call<BaseBean<Boolean>> reportDeviceApps(@FieldMap Map<String,String> params);

        /**
         * Collect toggles live under community/feed/timelines and praise toggles under
         * user/timelines, though both take the same timeline id.
         */
        @POST("community/feed/timelines/{id}/collect.json")
        Call<BaseBean<Void>> postTimelineCollect(@Path("id") String id);

        @DELETE("community/feed/timelines/{id}/collect.json")
        Call<BaseBean<Void>> deleteTimelineCollect(@Path("id") String id);

        @POST("user/timelines/{id}/praise.json")
        Call<BaseBean<Void>> postTimelinePraise(@Path("id") String id);

        @DELETE("user/timelines/{id}/praise.json")
        Call<BaseBean<Void>> deleteTimelinePraise(@Path("id") String id);

    }

    /**
     * Holds the shared, mutable result of getHotTags: null when nothing is cached or the server
     * gave none, otherwise the last string read. It is written from the getHotTags callbacks and
     * from the forced cache read, with no synchronization in this class.
     */
    public static String hotTag;

    /**
     * String constants for login type names; postLogin forwards its type argument unchanged as the
     * type form field.
     */
    public static class LoginTypes {
        public static final String password = "password";
        public static final String verification_code = "verification_code";
        public static final String qq = "qq";
        public static final String wechat = "wechat";
        public static final String sina = "sina";
    }

    /**
     * String constants for verification-code usages that can be passed as the usage argument of
     * getPhoneVerificationCode and getVerifyCode.
     */
    public static class usage {
        public static final String reset_password = "reset_password";
        public static final String user_join = "user_join";
        public static final String user_login = "user_login";
        public static final String modify_phone = "modify_phone";
        /**
         * The constant's name and value differ: cancel_account holds cancel_user, and only the
         * value is ever sent.
         */
        public static final String cancel_account = "cancel_user";
        public static final String job_phone = "job_phone";
    }

}
