/*
 * Forwards each article and comment request to one service proxy built by ServiceFactory in the
 * constructor, and returns that proxy's Call unchanged. Nothing runs here; the caller enqueues or
 * executes the returned Call. Because the class implements ArticleV1ApiService, any abstract
 * method added to that interface needs a matching pass-through here before this class compiles
 * again.
 */
package com.cytevan.core.business_center.network.proxy;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.models.community.ArticleModel;
import com.cytevan.core.business_center.models.community.ArticleTagModel;
import com.cytevan.core.business_center.network.ServiceFactory;
import com.cytevan.core.business_center.network.apis.ArticleV1ApiService;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class ArticleV1ApiMiddleware implements ArticleV1ApiService {

  /**
   * Set once in the constructor and reused by every method, so all article calls share one proxy.
   */
  private ArticleV1ApiService articleApi;

  public ArticleV1ApiMiddleware() {
    // Built with ServiceFactory.create, not the createV3 or createDynamic variants that the other
    // middleware classes use, so every call here goes through that one factory configuration.
    articleApi = ServiceFactory.getInstance().create(ArticleV1ApiService.class);
  }

  @NotNull
  @Override
  public Call<BaseBean<ArticleModel>> getArticle(@NotNull String articleId,
      @NotNull String readArticleEvent) {
    return articleApi.getArticle(articleId, readArticleEvent);
  }

  @NotNull
  @Override
  public Call<BaseListBean<ArticleModel>> getArticles(
      int page,
      int per_page,
      @NotNull Map<String, String> options,
      @NotNull String readArticleEvent
  ) {
    // page and per_page are passed through unchecked, and options go out as given, so any range or
    // key rules belong to the service definition.
    return articleApi.getArticles(page, per_page, options, readArticleEvent);
  }

  @NotNull
  @Override
  public Call<BaseBean<ArticleTagModel>> getArticleTag(@NotNull Map<String, String> options,
      @NotNull String readArticleEvent) {
    return articleApi.getArticleTag(options, readArticleEvent);
  }

  @NotNull
  @Override
  public Call<BaseBean<Void>> deleteCollect(@NotNull String articleId) {
    // deleteCollect and postCollect form a remove/add pair keyed by article id, as do deletePraise
    // and postPraise below.
    return articleApi.deleteCollect(articleId);
  }

  @NotNull
  @Override
  public Call<BaseBean<Void>> postCollect(@NotNull String articleId) {
    return articleApi.postCollect(articleId);
  }

  @NotNull
  @Override
  public Call<BaseBean<Void>> postPraise(@NotNull String articleId) {
    return articleApi.postPraise(articleId);
  }

  @NotNull
  @Override
  public Call<BaseBean<Void>> deletePraise(@NotNull String articleId) {
    return articleApi.deletePraise(articleId);
  }

  @NotNull
  @Override
  public Call<BaseBean<CommentModel>> postComments(@NotNull String articleId,
      @NotNull Map<String, String> params, @NotNull String readArticleEvent) {
    return articleApi.postComments(articleId, params, readArticleEvent);
  }

  @NotNull
  @Override
  public Call<BaseBean<Void>> deleteCommentsPraise(@NotNull String commentId) {
    // Comment praise is keyed by comment id, not by the id of the article that holds the comment.
    return articleApi.deleteCommentsPraise(commentId);
  }

  @NotNull
  @Override
  public Call<BaseBean<Void>> postCommentsPraise(@NotNull String commentId) {
    return articleApi.postCommentsPraise(commentId);
  }

  @NotNull
  @Override
  public Call<BaseBean<Void>> deleteComment(@NotNull String commentId) {
    return articleApi.deleteComment(commentId);
  }

  @NotNull
  @Override
  public Call<BaseBean<CommentModel>> getComment(@NotNull String commentId,
      @NotNull Map<String, String> params, @NotNull String readArticleEvent) {
    // getComment takes a comment id, while getComments below takes the article id and pages
    // through its comments.
    return articleApi.getComment(commentId, params, readArticleEvent);
  }

  @NotNull
  @Override
  public Call<BaseListBean<CommentModel>> getComments(@NotNull String articleId, int page,
      int per_page, @NotNull Map<String, String> params, @NotNull String readArticleEvent) {
    return articleApi.getComments(articleId, page, per_page, params, readArticleEvent);
  }

}
