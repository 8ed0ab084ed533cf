/*
 * Forwards every topic V1 request to a TopicV1ApiService that ServiceFactory.create builds once,
 * in the constructor. It covers daily topics, topics, groups, albums, banners, comments, praise,
 * collecting and complaints. Each method passes its arguments in their original order and returns
 * the service's Call unexecuted, so the caller must execute or enqueue it. Maps named q are
 * forwarded as given, so the caller chooses their keys.
 */
package com.cytevan.core.business_center.network.proxy;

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
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.apis.TopicV1ApiService;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class TopicV1ApiMiddleware implements TopicV1ApiService {

    /**
     * Set only in the constructor and reused by every method below.
     */
    private TopicV1ApiService topicV1Service;

    public TopicV1ApiMiddleware(){
        topicV1Service = ServiceFactory.getInstance().create(TopicV1ApiService.class);
    }

    @NotNull
    @Override
    public Call<BaseBean<DailyTopicPojo>> getDailyTopic(@NotNull String id, @NotNull String fields) {
        return topicV1Service.getDailyTopic(id, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<TopicPojo>> getTopic(@NotNull String id, @NotNull String fields) {
        return topicV1Service.getTopic(id, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteTopic(@NotNull String id) {
        // Void body: the response shows only whether the delete worked.
        return topicV1Service.deleteTopic(id);
    }
    @NotNull
    @Override
    public Call<BaseBean<TopicModel>> postTopics(@NotNull String fields, @NotNull Map<String, String> q, @NotNull String source) {
        // The source string is forwarded last and unchanged, after the fields and the q map.
        return topicV1Service.postTopics(fields, q, source);
    }
    @NotNull
    @Override
    public Call<BaseListBean<TopicModel>> getTopics(@NotNull Map<String, String> q, @NotNull String fields) {
        return topicV1Service.getTopics(q, fields);
    }
    @NotNull
    @Override
    public Call<BaseListBean<TopicPojo>> getTopicsNewest(@NotNull Map<String, String> q, @NotNull String fields) {
        // Same argument order as getTopics but a TopicPojo list, while getTopics yields
        // TopicModel.
        return topicV1Service.getTopicsNewest(q, fields);
    }
    @NotNull
    @Override
    public Call<BaseListBean<GroupPojo>> getGroups(@NotNull Map<String, String> q, @NotNull String fields) {
        return topicV1Service.getGroups(q, fields);
    }
    @NotNull
    @Override
    public Call<BaseListBean<TopicModel>> getAlbumsTopics(@NotNull String id, int element, int page, @NotNull Map<String, String> q, @NotNull String fields) {
        // Album id, element, page, the q map and fields are forwarded in this order.
        return topicV1Service.getAlbumsTopics(id, element, page, q, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<AlbumModel>> getAlbum(@NotNull String id, @NotNull String fields) {
        return topicV1Service.getAlbum(id, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<BannerModel>> getGroupsBanner(@NotNull String id, @NotNull String fields) {
        return topicV1Service.getGroupsBanner(id, fields);
    }
    @NotNull
    @Override
    public Call<BaseListBean<TopicPojo>> getGroupsTopics(@NotNull String id, @NotNull Map<String, String> q, @NotNull String fields) {
        return topicV1Service.getGroupsTopics(id, q, fields);
    }
    @NotNull
    @Override
    public Call<BaseListBean<UserModel>> getPraisers(@NotNull String id, @NotNull Map<String, String> q, @NotNull String fields) {
        // Returns the users who praised the item with this id, filtered by q.
        return topicV1Service.getPraisers(id, q, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteComment(@NotNull String id) {
        return topicV1Service.deleteComment(id);
    }
    @NotNull
    @Override
    public Call<BaseBean<CommentModel>> getComment(@NotNull String id, @NotNull Map<String, String> q, @NotNull String fields) {
        // Argument order is id, q map, then fields, as in postComments and getComments.
        return topicV1Service.getComment(id,q,fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<CommentModel>> postComments(@NotNull String id, @NotNull Map<String, String> q, @NotNull String fields) {
        return topicV1Service.postComments(id,q,fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<Void>> postComplaint(@NotNull String id) {
        // Takes only an id and returns a Void body.
        return topicV1Service.postComplaint(id);
    }
    @NotNull
    @Override
    public Call<BaseListBean<CommentModel>> getComments(@NotNull String id, @NotNull Map<String, String> q, @NotNull String fields) {
        return topicV1Service.getComments(id,q,fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<Void>> postCollect(@NotNull String id) {
        // postCollect and deleteCollect form a pair on the same id, and neither returns data.
        return topicV1Service.postCollect(id);
    }
    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteCollect(@NotNull String id) {
        return topicV1Service.deleteCollect(id);
    }
    @NotNull
    @Override
    public Call<BaseBean<TopicModel>> postPraise(@NotNull String id, @NotNull String fields) {
        // Both praise and unpraise return the TopicModel with the selected fields, so the caller
        // can refresh its praise state from the reply.
        return topicV1Service.postPraise(id, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<TopicModel>> deletePraise(@NotNull String id, @NotNull String fields) {
        return topicV1Service.deletePraise(id, fields);
    }
    @NotNull
    @Override
    public Call<BaseBean<Void>> postCommentsPraise(@NotNull String id) {
        // Comment praise pairs with deleteCommentsPraise; unlike topic praise, neither returns a
        // model.
        return topicV1Service.postCommentsPraise(id);
    }
    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteCommentsPraise(@NotNull String id) {
        return topicV1Service.deleteCommentsPraise(id);
    }
    @NotNull
    @Override
    public Call<BaseBean<GroupPojo>> getGroup(@NotNull String id, @NotNull String fields) {
        return topicV1Service.getGroup(id, fields);
    }
    @NotNull
    @Override
    public Call<BaseListBean<DailyTopicPojo>> getDailyTopics(@NotNull String fields, @NotNull String date) {
        // Fields come first and the date string second, and the date is passed through
        // unformatted.
        return topicV1Service.getDailyTopics(fields, date);
    }
    @NotNull
    @Override
    public Call<BaseListBean<TopicPojo>> getRecommendTopics(@NotNull String id, int page, int limit, @NotNull String fields) {
        // Paged with page and limit for the given id.
        return topicV1Service.getRecommendTopics(id, page, limit, fields);
    }
}
