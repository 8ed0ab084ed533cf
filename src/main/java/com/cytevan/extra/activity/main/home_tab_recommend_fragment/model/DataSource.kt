/*
 * Declares the recommend tab's data contract and, through its Factory companion, builds the
 * default DataRepository from the application context.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.model

import android.content.Context

import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper

import rx.Observable

/**
 * Every method returns an Observable; the Void ones carry no payload and only report completion or
 * error for a collect, praise or follow toggle.
 */
interface DataSource {

    fun deleteArticleCollect(articleId: String): Observable<Void>

    fun deleteArticlePraise(articleId: String): Observable<Void>

    fun deleteCourseCollect(id: String): Observable<Void>

    fun deleteCoursePraise(id: String): Observable<Void>

    fun deleteFollow(uid: String): Observable<Void>

    fun deleteOpusCollect(ids: String): Observable<Void>

    fun deleteTopicCollect(topicId: String): Observable<Void>

    fun deleteTopicPraise(topicId: String): Observable<Void>

    fun getLiveRoom(id: String): Observable<LiveRoomModel>

    /**
     * Emits a whole list of mixed recommendation entities at once; times is passed through to the
     * server request.
     */
    fun loadRecommendations(map: Map<String, String>, times: Int): Observable<List<RecommendationEntity>>

    fun postArticleCollect(articleId: String): Observable<Void>

    fun postArticlePraise(articleId: String): Observable<Void>

    fun postCourseCollect(id: String): Observable<Void>

    fun postCoursePraise(id: String): Observable<Void>

    fun postFollow(uid: String): Observable<Void>

    fun postOpusCollect(ids: String): Observable<Void>

    fun postTopicCollect(topicId: String): Observable<Void>

    fun postTopicPraise(topicId: String): Observable<Void>

    companion object Factory : Provider<DataSource>() {
        // Reads the application context when it runs, so AppContextHelper must already hold a
        // context before this is first invoked.
        override fun create(): DataSource {
            val context: Context = AppContextHelper.getContext()
            return DataRepository(context)
        }
    }
}
