/*
 * Lists the integer codes for what can be picked: photos and videos, only photos, or only videos.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker

class MediaType {
    companion object {
        /**
         * 即可选照片，有可选视频
         */
        const val PHOTO_AND_VIDEO = 100
        /**
         * 只可选照片
         */
        const val ONLY_PHOTO = 200
        /**
         * 只可选视频
         */
        const val ONLY_VIDEO = 300
    }
}
