/*
 * Carries a VideoModel as a course video with its coin price and payment flags.
 */
package com.cytevan.core.business_center.model.view_model

import com.cytevan.core.business_center.models.community.VideoModel

class CourseVideoBean(val videoModel: VideoModel) : VideoTypeBean(){
    var diamendCoins = 0
    var isFree = false
    var needToPay = false
}
