/*
 * Lets a holder expose its video bean, whether it may play, and its player layout.
 */
package com.cytevan.core.business_center.views.viewholder

import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.view.VideoPlayerLayout

interface IVideoHolder {
    fun getTargetVideoBean(): VideoBean?
    fun enablePlayVideo(): Boolean
    fun getVideoPlayerLayout(): VideoPlayerLayout
}
