/*
 * Declares two RxJava 1 Observable queries: a channel feed paged by offset, and a parameterless
 * list of hot special slots.
 */
package com.cytevan.core.business_center.network.sources

import com.cytevan.core.business_center.model.pojo.community.SpecialSlotsPojo
import com.cytevan.core.business_center.models.FeedModel
import rx.Observable

interface CommunityDataSource {

    fun getFeeds(channelId: String, offset: Int): Observable<List<FeedModel>>
    fun getSpecialSlotsOpusHot(): Observable<List<SpecialSlotsPojo>>

}
