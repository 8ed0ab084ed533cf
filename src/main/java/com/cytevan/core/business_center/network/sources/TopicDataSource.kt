/*
 * Declares topic, album, group, comment and hot-list operations as RxJava 1 Observables. Several
 * actions come as post/delete pairs keyed the same way: praise, collect, comment praise and hot.
 * Undoing one of these actions means calling its delete counterpart with the same id or list.
 * Optional parameter maps are nullable here, unlike in the opus source, so implementations must
 * accept a null map.
 */
package com.cytevan.core.business_center.network.sources

import com.cytevan.core.business_center.model.pojo.community.DailyTopicPojo
import com.cytevan.core.business_center.model.pojo.community.GroupPojo
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.models.AlbumModel
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.CommentModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.community.TopicModel
import com.cytevan.core.business_center.models.mall.GoodsModel
import rx.Observable

interface TopicDataSource {

    //专题
    fun getTopic(id: String): Observable<TopicPojo?>

    fun deleteTopic(topicsID: String): Observable<Void?>

    fun reportTopic(topicsID: String): Observable<Void?>

    fun getTopics(params: Map<String, String>?): Observable<List<TopicModel>>

    fun getTopicsNewest(params: Map<String, String>?): Observable<List<TopicPojo>>

    /** 点赞*/
    fun postPraise(topicsId: String): Observable<TopicModel>

    /**
     * Praise and unpraise both return the topic as a TopicModel, whereas the collect pair returns
     * only nullable Void.
     */
    fun deletePraise(topicsID: String): Observable<TopicModel>

    //点赞的人
    fun getPraisers(topicsId: String, params: Map<String, String>?): Observable<List<UserModel>>

    fun getDailyTopics(dateMonth: String): Observable<List<DailyTopicPojo>?>

    fun getDailyTopic(dailyTopicId: String): Observable<DailyTopicPojo?>

    /**获取专辑下的话题*/
    fun getAlbumsTopics(albumsID: String, offset: Int, params: Map<String, String>?): Observable<List<TopicModel>>

    /**获取专辑信息*/
    fun getAlbum(albumsID: String): Observable<AlbumModel>

    /**收藏*/
    fun postCollect(topicsID: String): Observable<Void?>

    fun deleteCollect(topicsID: String): Observable<Void?>

    /**评论*/
    fun getComments(topicsId: String, params: Map<String, String>?): Observable<List<CommentModel>>

    fun getComment(commentsID: String, params: Map<String, String>?): Observable<CommentModel>

    /**评论点赞*/
    fun postCommentsPraise(commentsID: String): Observable<Void?>

    fun deleteCommentsPraise(commentsID: String): Observable<Void?>

    fun deleteComment(commentsID: String): Observable<Void>

    /**
     * Takes the target group id plus a nullable map of fields, and returns the created topic as a
     * TopicModel.
     */
    fun postTopics(groupsID: String, map: Map<String, String>?): Observable<TopicModel>

    fun postComments(topicsId: String, params: Map<String, String>?): Observable<CommentModel?>

    fun getGroups(params: Map<String, String>?): Observable<List<GroupPojo>?>

    /**
     * Has the same signature and result type as getGroups; which request each one makes is decided
     * by the implementation.
     */
    fun getGroups2(params: Map<String, String>?): Observable<List<GroupPojo>?>

    fun getGroup(groupId: String): Observable<GroupPojo?>

    /**群组话题列表*/
    fun getGroupsTopics(groupsID: String, params: Map<String, String>?): Observable<List<TopicPojo>?>

    //获取头图
    fun getGroupsBanner(groupsID: String): Observable<BannerModel>

    /** 热点 */
    fun postHot(params: List<String>): Observable<Void?>

    /**
     * Mirrors postHot, since both take a list of strings, while postHotFirst takes a single
     * string.
     */
    fun deleteHot(params: List<String>): Observable<Void?>

    fun postHotFirst(params: String): Observable<Void?>

    fun getRecommendGoods(topicId: String): Observable<List<GoodsModel>?>

    /**
     * Pages by pageIndex and pageSize rather than offset, and both the list and its entries may be
     * null.
     */
    fun getRecommendTopics(channel: String, pageIndex: Int, pageSize: Int): Observable<List<TopicPojo?>?>

}
