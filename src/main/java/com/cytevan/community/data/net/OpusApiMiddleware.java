/*
 * Implements OpusApi by forwarding each call unchanged to a Retrofit proxy of the same interface.
 * The calls cover listing, posting and deleting comments, and reading, adding and deleting opus
 * tags. Each method returns the proxy's Call without running it, so the caller decides whether to
 * execute it or enqueue it.
 */
package com.cytevan.community.data.net;

import com.cytevan.community.data.pojo.OpusTagItemPojo;
import com.cytevan.community.data.pojo.OpusTagPojo;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public class OpusApiMiddleware implements OpusApi {
    /**
     * The delegate is created once per instance, when this field initializer runs, from the shared
     * ServiceFactory.
     */
    private OpusApi api = ServiceFactory.getInstance().createDynamic(OpusApi.class);

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteComment(@Nullable String comment_id) {
        return api.deleteComment(comment_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteUgcTag(@NotNull String tagId) {
        return api.deleteUgcTag(tagId);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<CommentModel>>> getComments(@Nullable String topic_id, int limit, int offset, @Nullable String lastId) {
        // limit, offset and lastId are passed through as given, and nothing here checks the paging
        // values.
        return api.getComments(topic_id, limit, offset, lastId);
    }

    @NotNull
    @Override
    public Call<BaseBean<OpusTagPojo>> getOpusTags(@NotNull String opusId) {
        return api.getOpusTags(opusId);
    }

    @NotNull
    @Override
    public Call<BaseBean<CommentModel>> postComment(@Nullable String topic_id, @Nullable String body, @Nullable String reply_name, @Nullable String reply_id) {
        return api.postComment(topic_id, body, reply_name, reply_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<OpusTagItemPojo>> postOpusTags(@NotNull String opusId, @NotNull String tags) {
        return api.postOpusTags(opusId, tags);
    }
}
