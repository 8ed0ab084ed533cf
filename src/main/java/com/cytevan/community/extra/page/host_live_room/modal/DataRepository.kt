/*
 * Loads the rewards a live room has received, one page per call, through LiveApi. The request is
 * wrapped by the inherited loadSchedulable, and each returned item is flattened into a
 * ReceivedRewardBean.
 */
package com.cytevan.community.extra.page.host_live_room.modal

import android.content.Context
import com.cytevan.core.business_center.data.net.community.LiveApi
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import rx.Observable

class DataRepository(context: Context, private val liveService: LiveApi = LiveApi.Factory.get()) : BaseRepository(context), IDataSource {

    object Field : BaseField(){
        /**
         * This field selection asks only for the sender's nickname and the cover, which are the
         * two values the mapping below reads.
         */
        const val GET_RECEIVED_REWARD = "{sender{nickname},cover}"
    }

    override fun getReceivedReward(roomId: String, offset: Int): Observable<List<ReceivedRewardBean>> {
        // The page size is fixed at 24 and the caller's offset is passed through unchanged.
        return loadSchedulable(liveService.getReceivedReward(
                roomId, offset, limit = 24, fields = Field.GET_RECEIVED_REWARD
        )).map {
            // A missing sender, nickname or cover becomes an empty string, so every bean holds
            // non-null text.
            it.map { pojo ->
                ReceivedRewardBean(
                    pojo.sender?.nickname ?: "",
                    pojo.cover ?: ""
                )
            }
        }
    }

}
