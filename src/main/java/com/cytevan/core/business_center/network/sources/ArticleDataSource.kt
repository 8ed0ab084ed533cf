/*
 * Declares the RxJava 1 contract for article data: an article, its comments and tag details, and
 * article lists by tag. It also covers turning praise, comment praise and collection on and off.
 * Those actions come in post/delete pairs keyed by id and emit Void? since they carry no payload,
 * while reads emit models.
 */
package com.cytevan.core.business_center.network.sources

import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.community.ArticleModel
import com.cytevan.core.business_center.models.community.ArticleTagModel
import rx.Observable

interface ArticleDataSource {
    /**
     * offset pages through the article's comments.
     */
    fun getCommentsList(articlesID: String, offset: Int, fields: Map<String, String>?): Observable<List<CommentModel>>
    fun postComments(articlesID: String, params: Map<String, String>?): Observable<CommentModel>
    fun getCommentsDetail(commentsID: String, params: Map<String, String>?): Observable<CommentModel>
    fun deleteComment(commentId: String): Observable<Void?>
    fun postCommentPraise(articleID: String): Observable<Void?>
    fun deleteCommentPraise(articleID: String): Observable<Void?>
    fun postPraise(articleID: String): Observable<Void?>
    fun deletePraise(articleID: String): Observable<Void?>
    fun getArticle(articleID: String): Observable<ArticleModel>
    fun postCollect(articleID: String): Observable<Void?>
    fun deleteCollect(articleID: String): Observable<Void?>
    fun getArticleTagDetail(tag: String): Observable<ArticleTagModel>
    /**
     * offset pages through the articles filed under tag.
     */
    fun getArticleList(tag: String, offset: Int): Observable<List<ArticleModel>>
}
