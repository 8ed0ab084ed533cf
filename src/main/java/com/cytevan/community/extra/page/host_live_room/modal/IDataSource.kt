/*
 * Declares the received-reward lookup and supplies a default implementation through its companion
 * Provider.
 */
package com.cytevan.community.extra.page.host_live_room.modal

import android.content.Context
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface IDataSource {

    /**
     * The offset is forwarded as given, and DataRepository requests 24 items per call.
     */
    fun getReceivedReward(roomId: String, offset: Int): Observable<List<ReceivedRewardBean>>

    companion object Factory : Provider<IDataSource>() {
        override fun create(): IDataSource {
            // The repository is built from the application context.
            return DataRepository(AppContextHelper.getContext())
        }
    }
}
