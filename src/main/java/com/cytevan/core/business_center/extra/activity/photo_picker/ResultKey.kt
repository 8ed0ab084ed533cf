/*
 * Constant keys naming picker results: the selected photo list, and the selected video with its
 * thumbnail and duration.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker

class ResultKey {
    companion object {
        const val SELECTED_PHOTO_LIST = "ResultKey:SelectedPhotoList"
        const val SELECTED_VIDEO = "ResultKey:SelectedVideo"
        const val SELECTED_VIDEO_THUMBNAIL = "ResultKey:SelectedVideoThumbnail"
        const val SELECTED_VIDEO_DURATION = "ResultKey:SelectedVideoDuration"
    }
}
