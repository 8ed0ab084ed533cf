/*
 * Declares the live tab's data operations as Observables, and its Factory companion supplies a
 * DataRepository built on the application context.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.model

import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface IDataSource {
    companion object Factory : Provider<IDataSource>() {
        /**
         * The other DataRepository dependencies fall back to their own factories.
         */
        override fun create(): IDataSource = DataRepository(AppContextHelper.getContext())
    }

    fun getLiveOnAir(): Observable<List<LiveRoomModel>>

    fun getShortVideoList(displayedIds: String): Observable<List<TopicPojo>>

    fun getLiveRoom(id: String): Observable<LiveRoomModel>

    /**
     * The writes return Observable<Void>, so callers see only completion or error.
     */
    fun postPraise(topicId: String): Observable<Void>

    fun deletePraise(topicId: String): Observable<Void>

    fun postCollect(topicId: String): Observable<Void>

    fun deleteCollect(topicId: String): Observable<Void>

    fun postFollow(uid: String): Observable<Void>

    fun deleteFollow(uid: String): Observable<Void>

}
