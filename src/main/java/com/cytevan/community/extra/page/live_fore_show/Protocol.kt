/*
 * Defines the contract between the live preview screen and its presenter. The view calls the
 * presenter for user actions, and the presenter reports results back through the View callbacks.
 */
package com.cytevan.community.extra.page.live_fore_show

import com.cytevan.community.extra.page.live_fore_show.model.LiveRoomBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

interface Protocol {

    /**
     * Callbacks the presenter invokes after a request succeeds.
     */
    interface View : BaseView {

        /**
         * 加载成功
         */
        fun loadLiveRoomSuccess(liveRoom: LiveRoomBean)

        /**
         * 预约成功
         */
        fun wantWatchLickSuccess()

        /**
         * 关注成功
         */
        fun followHostSuccess()

        /**
         * 取消关注成功
         */
        fun unFollowHostSuccess()
    }

    interface Presenter : BasePresenter {

        /**
         * Returns the room cached by the last successful load, or null before one.
         */
        fun getLiveRoom(): LiveRoomBean?

        /**
         * 加载一个直播间
         * @param id String 直播间Id
         */
        fun loadLiveRoom(id: String)

        /**
         * 预约直播
         */
        fun wantWatchLive()

        /**
         * 关注主播
         */
        fun followHost()

        /**
         * 取消关注主播
         */
        fun unFollowHost()

    }

}
