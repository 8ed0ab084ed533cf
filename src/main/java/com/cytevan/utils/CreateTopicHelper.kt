/*
 * Starts the album picker for creating a topic and turns its result into a CreateTopicActivity
 * launch. open() starts the picker, and the host must then forward its activity result to
 * onActivityResult().
 */
package com.cytevan.utils

import android.app.Activity
import android.content.Intent
import com.cytevan.community.activitys.CreateTopicActivity
import com.cytevan.community.content.intents.CreateTopicIntent
import com.cytevan.core.business_center.utils.TakePhotosUtil

object CreateTopicHelper {
    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {

        // Nothing happens for a null activity, a result that is not OK, or an empty pick list.
        if (activity != null && resultCode == Activity.RESULT_OK) {
            TakePhotosUtil.onActivityResult(activity, requestCode, resultCode, data).let {
                if (it.isNotEmpty()) {
                    val default = CreateTopicIntent.getDefault()
                    // For a video result only the first original file is used, and a null path
                    // becomes an empty string. Any other result passes the picked list on as
                    // imagePaths.
                    if (TakePhotosUtil.isVideoResult(requestCode, resultCode, data)) {
                        default.videoUploadBean = TakePhotosUtil.getOriginalFilesByPhotoAlbumResult(resultCode, data).map {
                            CreateTopicActivity.VideoUploadBean(it.cover, it.filePath ?: "", it.duration)
                        }.getOrNull(0)
                    } else {
                        default.imagePaths = it
                    }
                    CreateTopicActivity.goActivity(activity, default, false, 350)
                }
            }
        }
    }

    fun open(activity: Activity?) {
        if (activity == null) {
            return
        }
        TakePhotosUtil.takePhotosByAlbum(activity, 0,9,2)
    }
}
