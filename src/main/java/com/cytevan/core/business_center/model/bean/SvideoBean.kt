/*
 * Short-video item with author, share data, counters, flags and playback info, registered with
 * TypeViewModel under SVIDEO_TYPE and its own id.
 */
package com.cytevan.core.business_center.model.bean

import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.media.player.VideoBean

import java.io.Serializable

/**
 * The superclass gets id's value once, at construction, so setting id later does not change the
 * moduleId passed to TypeViewModel.
 */
data class SvideoBean(
        var id: String = "",
        var author: UserModel = UserModel(),
        var snsShareEntity: ShareEntityModel = ShareEntityModel(),
        var collectCount: Int = 0,
        var praiseCount: Int = 0,
        var praised: Boolean = false,
        var collected: Boolean = false,
        var isHot: Boolean = false,
        var content: String = "",
        var commentCount: Int = 0,
        var recommendGoodsCount: Int = 0,
        var video: VideoBean? = null,
        var videoCover: String? = null,
        var isApproval: Boolean = false,
        var viewCountString: String = "0",
        var widthHeightRadio: Double = 0.0
) :TypeViewModel(type = SVIDEO_TYPE, moduleId = id), Serializable {

    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var isNeedUpdate: Boolean = false

    companion object{
        const val SVIDEO_TYPE = 0
    }
}
