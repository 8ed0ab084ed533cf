/*
 * Defines the live-room operations as Observables, one per server action. The Factory companion is
 * a Provider whose create builds a DataRepository from the application context with default data
 * sources.
 */
package com.cytevan.community.extra.page.live_room.modal

import android.content.Context
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface IDataSource {

    fun enterRoom(id: String): Observable<LiveRoomModel>

    fun getRoomGoods(id: String): Observable<List<GoodsReferenceModel>>

    fun getUserCoinCount(): Observable<Int?>

    fun exitRoom(id: String): Observable<Void?>

    /**
     * DataRepository forwards all five ids and types unchanged, in this order.
     */
    fun reportAffiliateInfo(affiliateId: Int, sourceId: Int, sourceType: Int, contentId: Int, contentType: Int): Observable<Void>

    fun givingReward(id: String, roomId: String): Observable<Void>

    companion object Factory : Provider<IDataSource>() {
        // Context comes from AppContextHelper, so no caller has to supply one.
        override fun create(): IDataSource {
            val context: Context = AppContextHelper.getContext()
            return DataRepository(context = context)
        }
    }
}
