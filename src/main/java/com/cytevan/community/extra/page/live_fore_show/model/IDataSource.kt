/*
 * Declares the four operations the live preview page needs, each returning an RxJava Observable;
 * the companion Factory creates a DataRepository built with AppContextHelper's context.
 */
package com.cytevan.community.extra.page.live_fore_show.model

import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface IDataSource {
    fun getLiveRoom(id: String): Observable<LiveRoomModel>
    fun wantWatchLive(id: String): Observable<Void?>
    fun postFollow(uid: String): Observable<Void>
    fun deleteFollow(uid: String): Observable<Void>

    companion object Factory : Provider<IDataSource>() {
        override fun create(): IDataSource {
            return DataRepository(AppContextHelper.getContext())
        }
    }
}
