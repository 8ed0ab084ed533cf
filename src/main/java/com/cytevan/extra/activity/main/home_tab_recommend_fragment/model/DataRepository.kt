/*
 * Implements the recommend tab's DataSource by passing each collect, praise and follow call
 * unchanged to a shared user, topic, course or community source, and returning that source's
 * Observable. Recommendations come from this module's own Api, and the live room comes from
 * LiveApi. Each of those two requests carries a field-selection string from Fields. No state is
 * kept beyond the injected collaborators, so calls can be made in any order.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.model

import android.content.Context

import com.cytevan.core.business_center.data.net.community.LiveApi
import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.data.repository.community.CommunityDataSource
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.data.repository.education.CourseDataSource
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.network.BaseRepository

import rx.Observable

/**
 * Each collaborator defaults to its Factory instance, but any of them can be passed in instead;
 * context is handed only to BaseRepository.
 */
class DataRepository(
        context: Context,
        private val service: Api = Api.Factory.get(),
        private val userRepository: UserDataSource = UserDataSource.Factory.get(),
        private val topicRepository: TopicDataSource = TopicDataSource.Factory.get(),
        private val courseRepository: CourseDataSource = CourseDataSource.Factory.get(),
        private val communityRepository: CommunityDataSource = CommunityDataSource.Factory.get(),
        private val liveService: LiveApi = LiveApi.Factory.get()
) : BaseRepository(context), DataSource {

    override fun deleteArticleCollect(articleId: String): Observable<Void> {
        return communityRepository.deleteArticleCollect(articleId)
    }

    override fun deleteArticlePraise(articleId: String): Observable<Void> {
        return communityRepository.deleteArticlePraise(articleId)
    }

    override fun deleteCourseCollect(id: String): Observable<Void> {
        return courseRepository.deleteCollect(id)
    }

    override fun deleteCoursePraise(id: String): Observable<Void> {
        return courseRepository.deletePraise(id)
    }

    override fun deleteFollow(uid: String): Observable<Void> {
        return userRepository.deleteFollow(uid)
    }

    override fun deleteOpusCollect(ids: String): Observable<Void> {
        return communityRepository.deleteOpusCollect(ids)
    }

    /**
     * Topic collect and praise go to the V4 methods of TopicDataSource rather than plain ones; the
     * matching post pair below does the same.
     */
    override fun deleteTopicCollect(topicId: String): Observable<Void> {
        return topicRepository.deleteV4Collect(topicId)
    }

    override fun deleteTopicPraise(topicId: String): Observable<Void> {
        return topicRepository.deleteV4Praise(topicId)
    }

    /**
     * Requests only the fields listed in Fields.GET_LIVE_ROOM, sent without any space stripping
     * because that constant contains none.
     */
    override fun getLiveRoom(id: String): Observable<LiveRoomModel> {
        // only the third flag is given explicitly, the others keep their defaults
        return liveService.getRoom(id, fields = Fields.GET_LIVE_ROOM).loadSchedulable(useCache = false)
    }

    /**
     * map and times are forwarded unchanged to Api.loadRecommendations; nothing here checks or
     * copies them.
     */
    override fun loadRecommendations(map: Map<String, String>, times: Int): Observable<List<RecommendationEntity>> {
        // The field string has its ends trimmed and every space removed before sending, e.g.
        // "{type,opus{   share_id" becomes "{type,opus{share_id"; no quoted value inside contains
        // a space, so none is altered. The three load flags are all false, and their meaning is
        // defined in BaseRepository.
        return service.loadRecommendations(map, times, fields = Fields.LOAD_RECOMMENDATIONS_FIELDS.trim().replace(" ", "")).load(false, false, false)
    }

    override fun postArticleCollect(articleId: String): Observable<Void> {
        return communityRepository.postArticleCollect(articleId)
    }

    override fun postArticlePraise(articleId: String): Observable<Void> {
        return communityRepository.postArticlePraise(articleId)
    }

    override fun postCourseCollect(id: String): Observable<Void> {
        return courseRepository.postCollect(id)
    }

    override fun postCoursePraise(id: String): Observable<Void> {
        return courseRepository.postPraise(id)
    }

    override fun postFollow(uid: String): Observable<Void> {
        return userRepository.postFollow(uid)
    }

    override fun postOpusCollect(ids: String): Observable<Void> {
        return communityRepository.postOpusCollect(ids)
    }

    override fun postTopicCollect(topicId: String): Observable<Void> {
        return topicRepository.postV4Collect(topicId)
    }

    override fun postTopicPraise(topicId: String): Observable<Void> {
        return topicRepository.postV4Praise(topicId)
    }
}
