/*
 * Implements DiscussionApi by delegating every method to a DiscussionApi instance that
 * ServiceFactory creates in the constructor. Arguments pass through in the same order, and the
 * returned Call is the delegate's own, not yet executed. The wrapper holds no state beyond that
 * delegate.
 */
package com.cytevan.core.business_center.data.net.community;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.community.DiscussionModel;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class DiscussionApiMiddleware implements DiscussionApi {
    /**
     * Set once in the constructor. Every method reads it, and none changes it.
     */
    private DiscussionApi discussionApi;

    public DiscussionApiMiddleware() {
        this.discussionApi = ServiceFactory.getInstance().createDynamic(DiscussionApi.class);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteComment(@NotNull String commentID) {
        return discussionApi.deleteComment(commentID);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteCommentPraise(@NotNull String commentID) {
        return discussionApi.deleteCommentPraise(commentID);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<CommentModel>>> getCommentsBest(@NotNull String discussionID, int platformId, int page, @NotNull String pageToken) {
        // getCommentsBest and getCommentsLatest take identical argument lists. They differ only in
        // which delegate method receives those arguments.
        return discussionApi.getCommentsBest(discussionID, platformId, page, pageToken);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<CommentModel>>> getCommentsLatest(@NotNull String discussionID, int platformId, int page, @NotNull String pageToken) {
        return discussionApi.getCommentsLatest(discussionID, platformId, page, pageToken);
    }

    @NotNull
    @Override
    public Call<BaseBean<DiscussionModel>> getDiscussion(@NotNull String discussionID, @NotNull String pageToken) {
        // discussionID and pageToken are both Strings, so passing them in the wrong order compiles
        // and is forwarded unchecked.
        return discussionApi.getDiscussion(discussionID, pageToken);
    }

    @NotNull
    @Override
    public Call<BaseBean<CommentModel>> postComment(@NotNull String discussionID, @NotNull Map<String, String> fields, @NotNull String pageToken) {
        // The fields map is not copied here. The caller's own map object is what the delegate
        // receives.
        return discussionApi.postComment(discussionID, fields, pageToken);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postCommentPraise(@NotNull String commentID) {
        // Mirrors deleteCommentPraise: both take only the comment id and return BaseBean<Void>.
        return discussionApi.postCommentPraise(commentID);
    }
}
