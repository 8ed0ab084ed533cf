/*
 * Sets the contract between the live-room presenter and its screen: the view calls Presenter
 * methods, and the presenter answers through View callbacks. INTENT_KEY_ROOM_ID names the bundle
 * entry that holds the room id.
 */
package com.cytevan.community.extra.page.live_room

import com.cytevan.community.extra.page.live_room.modal.RewardBean
import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

interface Protocol {
    interface Presenter : BasePresenter {
        fun getLiveRoom(): LiveRoomModel?
        fun getUserCoinCount(): Int
        fun setUserCoinCount(value: Int)
        fun loadCoinCount()
        fun enterRoom()
        fun exitRoom()
        fun givingReward(reward: RewardBean)
        /**
         * The callback is handed on to loadRoomGoodsSuccess or loadRoomGoodsFail, so the caller
         * can run follow-up work after either outcome.
         */
        fun loadRoomGoods(hideExplainingGoods: Boolean, callback: (() -> Unit)? = null)
        fun reportAffiliateInfo(goodsId: String)
    }

    interface View : BaseView {
        fun enterRoomSuccess()
        fun givingRewardFail(reward: RewardBean)
        fun loadCoinCountSuccess(coinCount: Int)
        /**
         * hideExplainingGoods is passed back exactly as it was given in the request.
         */
        fun loadRoomGoodsSuccess(goods: List<GoodsReferenceModel>, hideExplainingGoods: Boolean, callback: (() -> Unit)? = null)
        fun loadRoomGoodsFail(callback: (() -> Unit)? = null)
    }

    companion object {
        const val INTENT_KEY_ROOM_ID = "IntentKey:RoomId"
    }
}
