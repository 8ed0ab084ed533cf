/*
 * Declares the opus operations as RxJava 1 Observables: fetching, posting and deleting opuses,
 * home-page listings, comments, collectors, keywords and recommended goods. Most list queries take
 * a string-to-string map instead of typed arguments, so the keys they accept are defined only by
 * the implementation.
 */
package com.cytevan.core.business_center.network.sources

import com.cytevan.core.business_center.models.AdSenseGroupModel
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.HomeSectionModel
import com.cytevan.core.business_center.models.NavigatorGroupModel
import com.cytevan.core.business_center.models.NavigatorModel
import com.cytevan.core.business_center.models.OpusWithAdvertisingModel
import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.models.ShareTagModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.mall.GoodsModel
import rx.Observable

interface OpusDataSource {
    fun getOpus(id: String): Observable<ShareModel>

    fun getOpuses(params: Map<String, String>): Observable<List<ShareModel>>

    /**
     * Tags are passed as a list and the image is referenced by a code string rather than raw data;
     * the created opus comes back as a ShareModel.
     */
    fun postOpuses(
        content: String,
        tags: List<String>,
        imageCode: String
    ): Observable<ShareModel>

    fun deleteOpus(id: String): Observable<Void>

    fun getHomeOpuses(params: Map<String, String>): Observable<List<OpusWithAdvertisingModel>>

    fun getHomeAdSenseGroup(): Observable<List<AdSenseGroupModel>>

    fun getHomeBest(params: Map<String, String>): Observable<List<HomeSectionModel>>

    fun getHomeNavigators(): Observable<List<NavigatorModel>>

    fun getActivityNavigators(params: Map<String, String>): Observable<List<NavigatorModel>>

    fun getHomeNewest(params: Map<String, String>): Observable<List<ShareModel>>

    fun getTagDetail(tagName: String): Observable<ShareTagModel>

    /**
     * Unlike the map-based queries, comments are paged with an explicit offset and limit.
     */
    fun getComments(opusId: String, offset: Int, limit: Int): Observable<List<CommentModel>>

    fun deleteOpusComment(commentID: String): Observable<String>

    fun postComment(opusId: String, replyId: String, content: String): Observable<CommentModel>

    /**
     * The element type is nullable Void, so a subscriber gets no meaningful value, only completion
     * or an error.
     */
    fun postComplaint(id: String): Observable<Void?>

    fun getOpusesBest(params: Map<String, String>): Observable<List<ShareModel>>

    fun getCollectors(commentID: String, params: Map<String, String>): Observable<List<UserModel>>

    fun getCourseMaking(params: Map<String, String>): Observable<List<ShareModel>>

    fun getCourseWants(params: Map<String, String>): Observable<List<ShareModel>>

    fun getRecommendKeywordGroups(): Observable<List<NavigatorGroupModel>>

    fun getRecommendKeywords(groupId: String): Observable<List<NavigatorModel>>

    fun getCollectOpuses(params: Map<String, String>): Observable<List<ShareModel>>

    /**
     * Both the list and its elements are nullable, so callers must handle a null list as well as
     * null entries.
     */
    fun getRecommendGoods(oid: String): Observable<List<GoodsModel?>?>

    fun getTodayCollectCounts(userId: String): Observable<Int>

}
