package com.cytevan.extra.widget.live_room_drawer

/**
 * @description: 视图类型
 */
class ViewType {
    /**
     * Separate values so each row kind (live room, ad, footer) gets its own view type.
     */
    companion object {
        /** 直播间*/
        const val LIVE_ROOM = 100

        /** 广告*/
        const val AD = 200

        /** 底部提示*/
        const val FOOTER = 300
    }
}
