/*
 * Implements ArticleDataSource by passing each ArticleV1ApiService request through
 * BaseRepository's load, or through loadV1List for paged lists. The service is picked once per
 * instance. When XCompat.isKotlinProxyConflict() reports a conflict, an ArticleV1ApiMiddleware is
 * used; otherwise ServiceFactory creates the service. Every request also passes a field-selection
 * string from the nested Field object. List requests send the caller's offset with a fixed page
 * size of 24.
 */
package com.cytevan.core.business_center.network

import android.content.Context

import androidx.collection.ArrayMap

import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.models.community.ArticleModel
import com.cytevan.core.business_center.models.community.ArticleTagModel
import com.cytevan.core.business_center.network.apis.ArticleV1ApiService
import com.cytevan.core.business_center.network.proxy.ArticleV1ApiMiddleware
import com.cytevan.core.business_center.network.sources.ArticleDataSource
import com.cytevan.core.support.utils.XCompat

import rx.Observable

/**
 * The default service expression is evaluated on each construction unless the caller supplies its
 * own service.
 */
class ArticleRepository(
  context: Context,
  serviceV1: ArticleV1ApiService =
    if (XCompat.isKotlinProxyConflict()) ArticleV1ApiMiddleware()
    else ServiceFactory.getInstance().create(ArticleV1ApiService::class.java)
) : BaseRepository(context), ArticleDataSource {
  companion object {
    @JvmStatic
    fun create(context: Context): ArticleRepository {
      return ArticleRepository(context)
    }
  }

  private var mService: ArticleV1ApiService = serviceV1

  override fun postCollect(articleID: String): Observable<Void?> {
    return load(mService.postCollect(articleID))
  }

  override fun deleteCollect(articleID: String): Observable<Void?> {
    return load(mService.deleteCollect(articleID))
  }

  override fun postPraise(articleID: String): Observable<Void?> {
    return load(mService.postPraise(articleID))
  }

  override fun deletePraise(articleID: String): Observable<Void?> {
    return load(mService.deletePraise(articleID))
  }

  override fun postCommentPraise(articleID: String): Observable<Void?> {
    return load(mService.postCommentsPraise(articleID))
  }

  override fun deleteCommentPraise(articleID: String): Observable<Void?> {
    return load(mService.deleteCommentsPraise(articleID))
  }

  override fun deleteComment(commentId: String): Observable<Void?> {
    return load(mService.deleteComment(commentId))
  }

  override fun getArticle(articleID: String): Observable<ArticleModel> {
    return load(mService.getArticle(articleID, Field.GET_ARTICLE))
  }

  override fun getArticleList(tag: String, offset: Int): Observable<List<ArticleModel>> {
    // Calling let on a non-null String always runs the block, so "tag" is always put into the
    // filters, whatever its value.
    val filters = mutableMapOf<String, String>().also { map ->
      tag.let { map["tag"] = tag }
    }
    return loadV1List(
      mService.getArticles(
        offset, 24,
        filters, Field.GET_ARTICLE_LIST)
    )
  }

  override fun getArticleTagDetail(tag: String): Observable<ArticleTagModel> {
    val filters = mutableMapOf<String, String>().also { map ->
      tag.let { map["tag"] = tag }
    }
    return load(mService.getArticleTag(filters, Field.GET_ARTICLE_TAG))
  }

  override fun getCommentsDetail(commentsID: String, map: Map<String, String>?): Observable<CommentModel> {
    // The optional map is copied into a new ArrayMap, so a null map sends empty filters and the
    // caller's own map is never handed to the service.
    val filters = ArrayMap<String, String>().also { tmpMap ->
      map?.let { tmpMap.putAll(it) }
    }
    return load(mService.getComment(commentsID, filters, Field.GET_COMMENT))
  }

  override fun getCommentsList(articlesID: String, offset: Int, map: Map<String, String>?): Observable<List<CommentModel>> {
    val filters = ArrayMap<String, String>().also { tmpMap ->
      map?.let { tmpMap.putAll(it) }
    }
    return loadV1List(
      mService.getComments(
        articlesID,
        offset, 24,
        filters, Field.GET_COMMENT_LIST)
    )
  }

  override fun postComments(articlesID: String, map: Map<String, String>?): Observable<CommentModel> {
    val filters = ArrayMap<String, String>().also { tmpMap ->
      map?.let { tmpMap.putAll(it) }
    }
    return load(mService.postComments(articlesID, filters, Field.POST_COMMENT))
  }

  /**
   * All field strings are computed once, when the object is first accessed; because of !!, a null
   * returned by a BaseModel helper throws at that point.
   */
  object Field : BaseField() {
    val GET_ARTICLE: String = BaseModel.tofieldToString(ArticleModel::class.java)!!

    /**
     * This holds the same field list as GET_COMMENT, passed through getChildFields with "list[]"
     * for the paged comment response.
     */
    val GET_COMMENT_LIST: String = BaseModel.getChildFields("list[]", "review.rating,review.content,review.user.nickname,review.desc,can_review,${BaseModel.tofieldToSpecialString(CommentModel::class.java)}")!!

    val GET_COMMENT: String = "review.rating,review.content,review.user.nickname,review.desc,can_review,${BaseModel.tofieldToSpecialString(CommentModel::class.java)}"

    /**
     * Posting requests fewer fields than GET_COMMENT, leaving out the review.* entries.
     */
    val POST_COMMENT: String = "can_review,${BaseModel.tofieldToSpecialString(CommentModel::class.java)}"

    /**
     * Unlike GET_ARTICLE, list items ask for a fixed, short set of fields, including a medium
     * front cover at a set width in webp.
     */
    val GET_ARTICLE_LIST: String = BaseModel.getChildFields("list[]", "title,front_cover.m(340|webp),article_id,summary,author.nickname,tags[].name,tags[].app_route")!!

    val GET_ARTICLE_TAG: String = BaseModel.tofieldToString(ArticleTagModel::class.java)!!
  }
}
