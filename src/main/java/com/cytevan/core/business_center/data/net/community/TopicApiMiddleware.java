/*
 * Implements TopicApi as a pure pass-through to a TopicApi instance that ServiceFactory creates
 * when the wrapper is constructed. Every method forwards its arguments in order to the delegate
 * method of the same name and returns the delegate's unexecuted Call. Some results are wrapped as
 * BaseListBean and others as BaseBean holding a List, so callers must unwrap each according to its
 * declared type. Maps handed in are not copied, and no argument is checked before forwarding.
 */
package com.cytevan.core.business_center.data.net.community;

import com.cytevan.core.business_center.model.pojo.community.DailyTopicPojo;
import com.cytevan.core.business_center.model.pojo.community.GroupPojo;
import com.cytevan.core.business_center.model.pojo.community.TopicPojo;
import com.cytevan.core.business_center.models.AlbumModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class TopicApiMiddleware implements TopicApi {
    /**
     * Only the constructor assigns this field. All methods read it without synchronization, which
     * needs nothing more here since it never changes after construction.
     */
    private TopicApi topicApi;

    public TopicApiMiddleware() {
        // Depends on the ServiceFactory singleton being ready when the wrapper is built. Each
        // construction triggers another createDynamic call.
        this.topicApi = ServiceFactory.getInstance().createDynamic(TopicApi.class);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> approvalTopic(@NotNull String topicId, @NotNull String status) {
        // topicId and status are both Strings. A swapped call compiles and is forwarded unchanged,
        // and the same holds for every (topicId, status) method below.
        return topicApi.approvalTopic(topicId, status);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteCollect(@NotNull String topicId) {
        return topicApi.deleteCollect(topicId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteComment(@NotNull String topicCommentId) {
        return topicApi.deleteComment(topicCommentId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteCommentsPraise(@NotNull String topicCommentId) {
        return topicApi.deleteCommentsPraise(topicCommentId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteHot(@NotNull String topicId) {
        return topicApi.deleteHot(topicId);
    }

    @NotNull
    @Override
    public Call<BaseBean<TopicModel>> deletePraise(@NotNull String topicId, @NotNull String status) {
        // deletePraise and postPraise both return BaseBean<TopicModel>, while deleteV4Praise and
        // postV4Praise return BaseBean<Void>. A caller switching between them must also change how
        // it reads the result.
        return topicApi.deletePraise(topicId, status);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteTopic(@NotNull String topicId) {
        return topicApi.deleteTopic(topicId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteV4Collect(@NotNull String topicId) {
        return topicApi.deleteV4Collect(topicId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteV4Praise(@NotNull String topicId) {
        return topicApi.deleteV4Praise(topicId);
    }

    @NotNull
    @Override
    public Call<BaseBean<AlbumModel>> getAlbum(@NotNull String albumId, @NotNull String status) {
        return topicApi.getAlbum(albumId, status);
    }

    @NotNull
    @Override
    public Call<BaseListBean<TopicModel>> getAlbumsTopics(@NotNull String albumId, int page, int platformId, @NotNull Map<String, String> pageToken, @NotNull String device_uuid) {
        // Five positional arguments are passed through. The Map named pageToken is the caller's
        // own object, not a copy, and page and platformId are ints forwarded without bounds
        // checks.
        return topicApi.getAlbumsTopics(albumId, page, platformId, pageToken, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<CommentModel>> getComment(@NotNull String topicCommentId, @NotNull Map<String, String> pageToken, @NotNull String device_uuid) {
        // getComment returns a single CommentModel in a BaseBean, whereas getComments below
        // returns a BaseListBean of them. Both take the same (id, map, device_uuid) shape.
        return topicApi.getComment(topicCommentId, pageToken, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseListBean<CommentModel>> getComments(@NotNull String topicId, @NotNull Map<String, String> pageToken, @NotNull String device_uuid) {
        return topicApi.getComments(topicId, pageToken, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<DailyTopicPojo>> getDailyTopic(@NotNull String topicId, @NotNull String status) {
        // getDailyTopic and getDailyTopics share arguments but differ in wrapper: one
        // DailyTopicPojo in a BaseBean versus a BaseListBean of them.
        return topicApi.getDailyTopic(topicId, status);
    }

    @NotNull
    @Override
    public Call<BaseListBean<DailyTopicPojo>> getDailyTopics(@NotNull String topicId, @NotNull String status) {
        return topicApi.getDailyTopics(topicId, status);
    }

    @NotNull
    @Override
    public Call<BaseBean<GroupPojo>> getGroup(@NotNull String topicId, @NotNull String status) {
        return topicApi.getGroup(topicId, status);
    }

    @NotNull
    @Override
    public Call<BaseListBean<GroupPojo>> getGroups(@NotNull Map<String, String> pageToken, @NotNull String device_uuid) {
        // Takes no id, only the map and device_uuid, like getTopics and getTopicsNewest.
        return topicApi.getGroups(pageToken, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<BannerModel>> getGroupsBanner(@NotNull String topicId, @NotNull String status) {
        return topicApi.getGroupsBanner(topicId, status);
    }

    @NotNull
    @Override
    public Call<BaseListBean<TopicPojo>> getGroupsTopics(@NotNull String topicId, @NotNull Map<String, String> pageToken, @NotNull String device_uuid) {
        return topicApi.getGroupsTopics(topicId, pageToken, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<TopicPojo>>> getPendingSvideoTopic(int page, int platformId, @NotNull String device_uuid) {
        // Unlike the map-based listing calls, this one pages with an explicit int page and
        // platformId and returns BaseBean<List<TopicPojo>>.
        return topicApi.getPendingSvideoTopic(page, platformId, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseListBean<UserModel>> getPraisers(@NotNull String topicId, @NotNull Map<String, String> pageToken, @NotNull String device_uuid) {
        return topicApi.getPraisers(topicId, pageToken, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<GoodsModel>>> getRecommendGoods(@NotNull String topicId, @NotNull String status) {
        return topicApi.getRecommendGoods(topicId, status);
    }

    @NotNull
    @Override
    public Call<BaseListBean<TopicPojo>> getRecommendTopics(@NotNull String device_uuid, int is_favorite, int page, @NotNull String status) {
        // is_favorite is an int and is forwarded exactly as given. Nothing here restricts it to
        // particular values.
        return topicApi.getRecommendTopics(device_uuid, is_favorite, page, status);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<TopicPojo>>> getShortVideos(@NotNull String device_uuid, @NotNull String status) {
        return topicApi.getShortVideos(device_uuid, status);
    }

    @NotNull
    @Override
    public Call<BaseBean<TopicPojo>> getSvideoTopic(@NotNull String device_uuid, @NotNull String status) {
        // getSvideoTopic returns one TopicPojo, while getShortVideos returns a List of them, both
        // for the same (device_uuid, status) pair.
        return topicApi.getSvideoTopic(device_uuid, status);
    }

    @NotNull
    @Override
    public Call<BaseBean<TopicPojo>> getTopic(@NotNull String topicId, @NotNull String status) {
        return topicApi.getTopic(topicId, status);
    }

    @NotNull
    @Override
    public Call<BaseListBean<TopicModel>> getTopics(@NotNull Map<String, String> pageToken, @NotNull String device_uuid) {
        return topicApi.getTopics(pageToken, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<TopicPojo>>> getTopicsNearby(@NotNull Map<String, String> params, @NotNull String device_uuid) {
        // The map here is named params rather than pageToken but is handled the same way: passed
        // through by reference.
        return topicApi.getTopicsNearby(params, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseListBean<TopicPojo>> getTopicsNewest(@NotNull Map<String, String> pageToken, @NotNull String device_uuid) {
        return topicApi.getTopicsNewest(pageToken, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postCollect(@NotNull String topic_id) {
        return topicApi.postCollect(topic_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<CommentModel>> postComments(@NotNull String topicId, @NotNull Map<String, String> pageToken, @NotNull String device_uuid) {
        // Despite being a post, this takes the same argument shape as getComments. It returns the
        // single CommentModel the delegate yields.
        return topicApi.postComments(topicId, pageToken, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postCommentsPraise(@NotNull String topicCommentId) {
        return topicApi.postCommentsPraise(topicCommentId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postComplaint(@NotNull String topicId) {
        return topicApi.postComplaint(topicId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postHot(@NotNull String topicId) {
        return topicApi.postHot(topicId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postHotFirst(@NotNull String topicId) {
        // postHot and postHotFirst both take only topicId. deleteHot is the only removal
        // counterpart in this class.
        return topicApi.postHotFirst(topicId);
    }

    @NotNull
    @Override
    public Call<BaseBean<TopicModel>> postPraise(@NotNull String topicId, @NotNull String status) {
        return topicApi.postPraise(topicId, status);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<TopicPojo>>> postShortVideoTopics(@NotNull String device_uuid, @NotNull String videoCover, @NotNull String videoUrl, @NotNull String status, @NotNull Map<String, String> params) {
        // Four of the five arguments are Strings, so videoCover and videoUrl, for example, can be
        // swapped without a compile error. The order must follow the interface declaration.
        return topicApi.postShortVideoTopics(device_uuid, videoCover, videoUrl, status, params);
    }

    @NotNull
    @Override
    public Call<BaseBean<TopicModel>> postTopics(@NotNull String groupId, @NotNull Map<String, String> pageToken, @NotNull String albumId) {
        // groupId goes first and albumId last; being Strings, they too are not protected against
        // reordering.
        return topicApi.postTopics(groupId, pageToken, albumId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postV4Collect(@NotNull String albumId) {
        return topicApi.postV4Collect(albumId);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postV4Praise(@NotNull String albumId) {
        // The single argument is named albumId here and in postV4Collect, and it is forwarded
        // unchanged to the delegate's method of the same name.
        return topicApi.postV4Praise(albumId);
    }
}
