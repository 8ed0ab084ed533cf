/*
 * Defines integer view-type constants inside a sealed class's companion object, each offset from
 * one shared base value.
 */
package com.cytevan.community.model.bean

sealed class ViewType {

    companion object {
        /**
         * 1 shl 20 is 1048576, so TEXT_TOPIC is 1048577 and NOT_FOUND_TIP_IN_FOLLOW_LIST is
         * 1048584.
         */
        private const val BASE_VIEW_TYPE = 1 shl 20

        const val TEXT_TOPIC = BASE_VIEW_TYPE + 1
        const val SINGLE_IMAGE_TOPIC = BASE_VIEW_TYPE + 2
        const val MULTI_IMAGE_TOPIC = BASE_VIEW_TYPE + 3
        const val GROUP_HEADER = BASE_VIEW_TYPE + 4
        const val RECOMMEND_AD = BASE_VIEW_TYPE + 5
        const val SHORT_VIDEO_TOPIC = BASE_VIEW_TYPE + 6
        const val RECOMMENDED_SLOT_IN_FOLLOW_LIST = BASE_VIEW_TYPE + 7
        const val NOT_FOUND_TIP_IN_FOLLOW_LIST = BASE_VIEW_TYPE + 8
    }
}
