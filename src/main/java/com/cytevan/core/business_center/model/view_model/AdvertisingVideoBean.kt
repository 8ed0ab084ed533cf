/*
 * Wraps a VideoModel as an advertising video with its duration, skip flag and extra arguments.
 */
package com.cytevan.core.business_center.model.view_model

import android.os.Bundle
import com.cytevan.core.business_center.models.community.VideoModel

class AdvertisingVideoBean(val videoModel: VideoModel) : VideoTypeBean(){
    var duration = 0
    var canSkip = false
    var extra: Bundle? = null
}
