/*
 * Declares the community contract for topics, daily topics, short videos, comments, praise,
 * collections, hot flags, groups, albums and goods recommendations, with every call returning an
 * RxJava 1 Observable instead of a direct value. Callers get an implementation from the Factory
 * companion, whose create() hands back TopicRepository.get(), and then subscribe to the streams it
 * returns.
 */
package com.cytevan.core.business_center.data.repository.community

import com.cytevan.core.business_center.model.pojo.community.DailyTopicPojo
import com.cytevan.core.business_center.model.pojo.community.GroupPojo
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.models.AlbumModel
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.community.TopicModel
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.support.di.Provider

import rx.Observable

/**
 * TopicRepository 接口定义
 * 对外接口
 */

interface TopicDataSource {

    /**
     * Naming the companion Factory and extending Provider lets the interface name itself stand for
     * the provider object; create() is the one member overridden here.
     */
    companion object Factory : Provider<TopicDataSource>() {
        override fun create(): TopicDataSource {
            // The instance comes from TopicRepository.get() rather than a constructor call, so
            // TopicRepository decides which instance is returned.
            return TopicRepository.get()
        }
    }

    /**
     * Fetches one daily topic by id, while getDailyTopics below takes a date range string and
     * yields a list.
     */
    fun getDailyTopic(dailyTopicId: String): Observable<DailyTopicPojo>

    fun getDailyTopics(dateRange: String): Observable<List<DailyTopicPojo>>

    fun getSvideoTopic(topicsId: String, ): Observable<TopicPojo>

    /**
     * Unlike most calls here, the extra map is non-null, so callers must pass at least an empty
     * map; type, limit and startTopicId are all strings, not Ints.
     */
    fun postShortVideoTopics(type: String, limit: String, startTopicId: String, map: Map<String, String>): Observable<List<TopicPojo>>

    /**
     * Comment praise comes as an add/remove pair typed Observable<Void>, so subscribers learn only
     * whether the request completed or failed.
     */
    fun postCommentsPraise(commentsID: String): Observable<Void>

    fun deleteCommentsPraise(commentsID: String): Observable<Void>

    fun postComments(topicsId: String, map: Map<String, String>?): Observable<CommentModel>

    fun deleteComment(commentsID: String): Observable<Void>

    fun getPraisers(topicsId: String, map: Map<String, String>?): Observable<List<UserModel>>

    fun getAlbum(albumsID: String): Observable<AlbumModel>

    /**
     * The deprecated praise pair emits a TopicModel, while postV4Praise and deleteV4Praise return
     * Observable<Void>, so callers moving to V4 no longer receive the updated topic.
     */
    @Deprecated(message = "请使用V4的接口")
    fun postPraise(topicsId: String): Observable<TopicModel>

    @Deprecated(message = "请使用V4的接口")
    fun deletePraise(topicsId: String): Observable<TopicModel>

    fun postV4Praise(topicsId: String): Observable<Void>

    fun deleteV4Praise(topicsId: String): Observable<Void>

    @Deprecated(message = "请使用V4的接口")
    fun postCollect(topicsId: String): Observable<Void>

    @Deprecated(message = "请使用V4的接口")
    fun deleteCollect(topicsId: String): Observable<Void>

    fun postV4Collect(topicsId: String): Observable<Void>

    fun deleteV4Collect(topicsId: String): Observable<Void>

    fun reportTopic(topicsId: String): Observable<Void>

    fun deleteTopic(topicsId: String): Observable<Void>

    /**
     * postHotFirst takes a single id, while postHot and deleteHot take a list of ids.
     */
    fun postHotFirst(id: String):Observable<Void>

    fun postHot(ids: List<String>):Observable<Void>

    fun deleteHot(ids: List<String>):Observable<Void>

    fun postTopics(groupsID: String, map: Map<String, String>?): Observable<TopicModel>

    fun getGroup(groupId: String): Observable<GroupPojo>

    /**
     * isRandom and needGroupCache have no defaults, so every caller must choose both alongside the
     * optional query map.
     */
    fun getGroups(map: Map<String, String>?, isRandom: Boolean, needGroupCache: Boolean): Observable<List<GroupPojo>>

    fun getGroupsBanner(groupsID: String): Observable<BannerModel>

    fun getTopic(topicsId: String): Observable<TopicPojo>

    fun getComments(topicsId: String, map: Map<String, String>?): Observable<List<CommentModel>>

    /**
     * Paging here uses an Int offset, whereas postShortVideoTopics pages by a startTopicId string.
     */
    fun getAlbumsTopics(albumsID: String, offset: Int, map: Map<String, String>?): Observable<List<TopicModel>>

    fun getGroupsTopics(groupsID: String, map: Map<String, String>?): Observable<List<TopicPojo>>

    fun approvalTopic(id: String, isApproved: String): Observable<Void>

    /**
     * getTopicsNearby requires a non-null map, unlike getTopics and getTopicsNewest, which accept
     * null.
     */
    fun getTopicsNearby(map: Map<String, String>): Observable<List<TopicPojo>>

    /**
     * getTopics, getAlbumsTopics and searchTopics emit TopicModel lists, while the other topic
     * lists emit TopicPojo, so results from the two groups are different types.
     */
    fun getTopics(map: Map<String, String>?): Observable<List<TopicModel>>

    fun getTopicsNewest(map: Map<String, String>?): Observable<List<TopicPojo>>

    fun getComment(commentsID: String, map: Map<String, String>?): Observable<CommentModel>

    /**
     * keyword is nullable, so a search may be issued without one.
     */
    fun searchTopics(offset: Int, keyword: String?, map: Map<String, String>?): Observable<List<TopicModel>>

    /**
     * Pending and recommended short videos page by Int offset and limit, while getShortVideos and
     * getShortVideosWithDetail take a displayedIds string instead.
     */
    fun getPendingSvideoTopic(offset: Int, limit: Int, ): Observable<List<TopicPojo>>

    fun getRecommendTopics(position: String, offset: Int, limit: Int, ): Observable<List<TopicPojo>>

    fun getShortVideos(displayedIds: String): Observable<List<TopicPojo>>

    fun getShortVideosWithDetail(displayedIds: String): Observable<List<TopicPojo>>

    fun getRecommendGoods(topicId: String): Observable<List<GoodsModel>>
}
