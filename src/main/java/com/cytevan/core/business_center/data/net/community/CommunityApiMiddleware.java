/*
 * Implements CommunityApi by forwarding every method, unchanged, to a second CommunityApi that
 * ServiceFactory supplies when the object is built. No method adds any logic. Arguments go through
 * in the order they arrive, and the delegate's Call is returned as is. The caller therefore
 * decides when, and whether, each request runs by executing or enqueuing that Call.
 */
package com.cytevan.core.business_center.data.net.community;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.data.pojo.community.ArticlePojo;
import com.cytevan.core.business_center.model.pojo.community.SpecialSlotsPojo;
import com.cytevan.core.business_center.models.FeedModel;
import com.cytevan.core.business_center.models.NavigatorGroupModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.network.ServiceFactory;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class CommunityApiMiddleware implements CommunityApi {
    /**
     * Receives every forwarded call. It is assigned only in the constructor and is never
     * reassigned anywhere in this class.
     */
    private CommunityApi communityApi;

    public CommunityApiMiddleware() {
        // Each new wrapper calls createDynamic again, so building one depends on the
        // ServiceFactory singleton being usable at that moment.
        this.communityApi = ServiceFactory.getInstance().createDynamic(CommunityApi.class);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteArticleCollect(@NonNull String article_id) {
        // The @NonNull marker is not checked here. Whatever value arrives, null included, is
        // passed straight to the delegate.
        return communityApi.deleteArticleCollect(article_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteArticlePraise(@NonNull String article_id) {
        return communityApi.deleteArticlePraise(article_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> deleteCollectOpus(@NotNull String article_id) {
        return communityApi.deleteCollectOpus(article_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<ArticlePojo>> getArticle(int v, @NotNull String article_id) {
        // v is forwarded as a plain int with no range check. It keeps its place before article_id.
        return communityApi.getArticle(v, article_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<GoodsModel>>> getArticleRecommendGoods(int v, @NotNull String article_id) {
        return communityApi.getArticleRecommendGoods(v, article_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<ArticlePojo>>> getCollectedArticle(int v, int page, @NotNull String scope) {
        return communityApi.getCollectedArticle(v, page, scope);
    }

    @NotNull
    @Override
    public Call<BaseListBean<FeedModel>> getFeeds(@NotNull String pageToken, int page, int platformId, @NotNull String device_uuid) {
        // Paging state travels in both pageToken and page. This wrapper stores neither, so the
        // caller must supply the next values on every request. pageToken and device_uuid are both
        // Strings, so swapping them would still compile.
        return communityApi.getFeeds(pageToken, page, platformId, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseListBean<NavigatorGroupModel>> getNavigatorGroups(int page, int platformId, @NotNull String device_uuid) {
        return communityApi.getNavigatorGroups(page, platformId, device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<NavigatorGroupModel>> getNavigatorGroupsNewest(@NotNull String device_uuid) {
        return communityApi.getNavigatorGroupsNewest(device_uuid);
    }

    @NotNull
    @Override
    public Call<BaseBean<List<SpecialSlotsPojo>>> getSpecialSlotsOpusHot(@NotNull String article_id) {
        // article_id is the only argument and is passed on unchanged, like the single-id collect
        // and praise methods.
        return communityApi.getSpecialSlotsOpusHot(article_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postArticleCollect(@NonNull String article_id) {
        return communityApi.postArticleCollect(article_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postArticlePraise(@NonNull String article_id) {
        return communityApi.postArticlePraise(article_id);
    }

    @NotNull
    @Override
    public Call<BaseBean<Void>> postCollectOpus(@NotNull String article_id) {
        // Returns the delegate's Call without running it. A Retrofit Call runs once per execute or
        // enqueue, and repeating the request needs clone().
        return communityApi.postCollectOpus(article_id);
    }
}
